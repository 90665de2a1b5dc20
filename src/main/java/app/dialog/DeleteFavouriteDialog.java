/*
 * Confirms the deletion of favourites. onCreateView inflates the dialog without a title bar and
 * sends both buttons to onClick. There, OK reports to the target fragment and then closes the
 * dialog, while Cancel only closes it.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.welvoza.electronicscalculatorpro.R;

/**
 * Asks before all favourites are deleted. On yes the target fragment gets
 * onActivityResult(targetRequestCode, RESULT_OK, null) and does the deleting.
 */
public class DeleteFavouriteDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_delete_favourite, container, false);

        // The title feature is requested here, before the returned view becomes the dialog's
        // content, because requestFeature must come before any content is added.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        Button okButton = (Button) dialogView.findViewById(R.id.bDialogBoxOk);
        Button cancelButton = (Button) dialogView.findViewById(R.id.bDialogBoxCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return dialogView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bDialogBoxOk:
                // Whoever shows this dialog must have set the target fragment. The target tells
                // this result apart by the request code, and it gets null for the data.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                // falls through to dismiss the dialog
            case R.id.bDialogBoxCancel:
                dismiss();
                break;
        }
    }
}
