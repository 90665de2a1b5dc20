/*
 * Lets the user choose a screen orientation and passes it to the host. onAttach keeps the host as
 * the listener if it implements OrientationListener. initViews checks the radio button that
 * matches the stored code. On OK, onClick maps the checked radio button to a stored code and to an
 * ActivityInfo orientation constant. It saves the code, passes the constant on and then closes.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.welvoza.electronicscalculatorpro.R;

/**
 * Dialog for choosing the screen orientation. The choice is stored in the default shared
 * preferences under "selectedView" (-1 system, 0 landscape, 1 portrait), which every activity reads
 * when it starts, and is handed to the host activity to apply at once.
 */
public class OrientationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host activity implements this. It receives an ActivityInfo SCREEN_ORIENTATION constant,
     * not the stored code.
     */
    public interface OrientationListener {
        void onOrientationSelected(int orientation);
    }

    private OrientationListener listener;
    private SharedPreferences preferences;
    private RadioGroup orientationGroup;
    private View dialogView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, listener stays null. The choice is
            // still saved but is not applied at once.
            listener = (OrientationListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_orientation, container, false);
        initViews();
        return dialogView;
    }

    private void initViews() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        Button okButton = (Button) dialogView.findViewById(R.id.bDialogBoxOk);
        Button cancelButton = (Button) dialogView.findViewById(R.id.bDialogBoxCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        orientationGroup = (RadioGroup) dialogView.findViewById(R.id.rgOrientation);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Any stored value other than 0 or 1 selects the system option. This includes -1, the
        // default for a missing key.
        switch (preferences.getInt("selectedView", -1)) {
            case 0:
                orientationGroup.check(R.id.rbOrientationLandscape);
                break;
            case 1:
                orientationGroup.check(R.id.rbOrientationPortrait);
                break;
            default:
                orientationGroup.check(R.id.rbOrientationSystem);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bDialogBoxOk:
                int selectedView;
                int orientation;
                // Landscape maps to code 0 and portrait to 1. Anything else, including no checked
                // button, becomes -1 with SCREEN_ORIENTATION_UNSPECIFIED, so the system decides.
                switch (orientationGroup.getCheckedRadioButtonId()) {
                    case R.id.rbOrientationLandscape:
                        selectedView = 0;
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case R.id.rbOrientationPortrait:
                        selectedView = 1;
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    default:
                        selectedView = -1;
                        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                        break;
                }
                // apply updates the in-memory preferences at once, so the listener and any later
                // read see the new code.
                preferences.edit().putInt("selectedView", selectedView).apply();
                if (listener != null) {
                    listener.onOrientationSelected(orientation);
                }
                // falls through to dismiss the dialog
            case R.id.bDialogBoxCancel:
                dismiss();
                break;
        }
    }
}
