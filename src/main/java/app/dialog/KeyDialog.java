/*
 * Lets the user choose how numbers are entered. initViews runs from onCreateView: it removes the
 * title bar, sets up both buttons and checks the radio button that matches the stored preference.
 * onClick writes the checked choice back on OK and closes on either button. onClick uses the
 * preferences field that initViews sets, so the view must be created first.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.welvoza.electronicscalculatorpro.R;

/**
 * Dialog for choosing how numbers are entered: with the device keyboard or with the app's
 * on-screen keypad. The choice is stored as "useDeviceKeyboard" in the "sharedPrefs" preferences,
 * which the calculators read when their view is built.
 */
public class KeyDialog extends DialogFragment implements View.OnClickListener {

    private SharedPreferences preferences;
    private RadioGroup keyboardGroup;
    private View dialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_key, container, false);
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

        keyboardGroup = (RadioGroup) dialogView.findViewById(R.id.rgKeyboard);
        preferences = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // A missing key counts as the device keyboard, the same default the calculators use. On a
        // first run the device option is therefore checked.
        if (preferences.getBoolean("useDeviceKeyboard", true)) {
            keyboardGroup.check(R.id.rbKeyboardDevice);
        } else {
            keyboardGroup.check(R.id.rbKeyboardKeypad);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bDialogBoxOk:
                // Any checked id other than the device radio button stores false, meaning the
                // keypad. This includes -1, when no button is checked.
                boolean useDeviceKeyboard = keyboardGroup.getCheckedRadioButtonId() == R.id.rbKeyboardDevice;
                // Calculators that are already showing keep their input mode until their view is
                // built again.
                preferences.edit().putBoolean("useDeviceKeyboard", useDeviceKeyboard).apply();
                // falls through to dismiss the dialog
            case R.id.bDialogBoxCancel:
                dismiss();
                break;
        }
    }
}
