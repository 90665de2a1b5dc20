/*
 * Shows a message dialog with one button. onCreateView inflates dialog_info, removes the title
 * bar, copies the two argument strings into the label and text views, and sends OK to onClick.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welvoza.electronicscalculatorpro.R;

/**
 * Shows a title and a text, passed in the arguments under "label" and "info", with an OK button.
 */
public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_info, container, false);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        Bundle args = getArguments();
        // Without arguments, both text views keep the text from the layout. If a key is missing,
        // getString returns null for that view.
        if (args != null) {
            ((TextView) dialogView.findViewById(R.id.tvInfoDialogLabel)).setText(args.getString("label"));
            ((TextView) dialogView.findViewById(R.id.tvInfoDialogText)).setText(args.getString("info"));
        }

        Button okButton = (Button) dialogView.findViewById(R.id.bDialogBoxOk);
        okButton.setOnClickListener(this);

        return dialogView;
    }

    @Override
    public void onClick(View view) {
        // Any click that reaches here closes the dialog, since OK is the only view with this
        // listener.
        dismiss();
    }
}
