/*
 * Inflates the diode layout and caches its title, one symbol slot and four example slots, each an
 * image plus a label, in fields, then listens to the radio group. onCheckedChanged rewrites the
 * title, symbol and every example slot for the chosen type. It clears the slots a type does not
 * use, so nothing from a previous selection stays visible. All view fields are assigned in
 * setupViews before any check change can be delivered.
 */
package app.reference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

/**
 * Displays the different types of diode (rectifier, LED and zener) when a radio button is clicked.
 * The listener method for the radio buttons can be seen in onCheckedChanged().
 */
public class DiodeTypesFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;
    /**
     * This is read once from a string resource and prefixed to each title, as in "<label>: Zener".
     */
    private String selectionLabel;
    private TextView titleText;
    private TextView symbolLabel;
    private TextView d1Label;
    private TextView d2Label;
    private TextView d3Label;
    private TextView d4Label;
    private ImageView symbolImage;
    private ImageView d1Image;
    private ImageView d2Image;
    private ImageView d3Image;
    private ImageView d4Image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.diode_types, container, false);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        selectionLabel = getString(R.string.selection);
        titleText = (TextView) rootView.findViewById(R.id.tvDiodeTypesSelect);
        symbolLabel = (TextView) rootView.findViewById(R.id.tvDiodeTypesSymbol);
        d1Label = (TextView) rootView.findViewById(R.id.tvDiodeTypesD1);
        d2Label = (TextView) rootView.findViewById(R.id.tvDiodeTypesD2);
        d3Label = (TextView) rootView.findViewById(R.id.tvDiodeTypesD3);
        d4Label = (TextView) rootView.findViewById(R.id.tvDiodeTypesD4);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rgDiodeTypes0);
        radioGroup.setOnCheckedChangeListener(this);
        symbolImage = (ImageView) rootView.findViewById(R.id.ivDiodeTypesSymbol);
        d1Image = (ImageView) rootView.findViewById(R.id.ivDiodeTypesD1);
        d2Image = (ImageView) rootView.findViewById(R.id.ivDiodeTypesD2);
        d3Image = (ImageView) rootView.findViewById(R.id.ivDiodeTypesD3);
        d4Image = (ImageView) rootView.findViewById(R.id.ivDiodeTypesD4);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rectifier fills all four slots and returns. Zener and LED break out to the shared line
        // after the switch that clears the fourth label. Any other id returns without touching the
        // views.
        switch (checkedId) {
            case R.id.rbDiodeTypesRectifier:
                titleText.setText(selectionLabel + ": Rectifier");
                symbolImage.setImageResource(R.drawable.diode_symbol);
                d1Image.setImageResource(R.drawable.diode);
                d2Image.setImageResource(R.drawable.diode_smd1);
                d3Image.setImageResource(R.drawable.diode_smd2);
                d4Image.setImageResource(R.drawable.diode_power);
                symbolLabel.setText("Diode symbol and polarity:");
                d1Label.setText("1N4000 series silicon rectifier diode:");
                d2Label.setText("SMD silicon rectifier diode:");
                d3Label.setText("SMD silicon rectifier diode:");
                d4Label.setText("High power rectifier diode:");
                // This uses return rather than break, so the fourth label just set is not wiped by
                // the line after the switch.
                return;

            case R.id.rbDiodeTypesZener:
                titleText.setText(selectionLabel + ": Zener");
                symbolImage.setImageResource(R.drawable.diode_zener_symbol);
                d1Image.setImageResource(R.drawable.diode_zener1);
                d2Image.setImageResource(R.drawable.diode_zener4);
                d3Image.setImageResource(R.drawable.diode_zener3);
                // Zener has only three examples; passing 0 to setImageResource leaves the fourth
                // image empty.
                d4Image.setImageResource(0);
                symbolLabel.setText("Zener diode symbol and polarity:");
                d1Label.setText("5.4 V zener diode:");
                d2Label.setText("Zener diode:");
                d3Label.setText("SMD mini MELF zener diode:");
                break;
            case R.id.rbDiodeTypesLed:
                titleText.setText(selectionLabel + ": LED");
                symbolImage.setImageResource(R.drawable.diode_led_symbol);
                d1Image.setImageResource(R.drawable.diode_led);
                // LED shows a single example, so slots two to four are emptied.
                d2Image.setImageResource(0);
                d3Image.setImageResource(0);
                d4Image.setImageResource(0);
                symbolLabel.setText("LED symbol and polarity:");
                d1Label.setText("Light emitting diode:");
                d2Label.setText("");
                d3Label.setText("");
                break;
            // Any other id, such as -1 when the group's check is cleared, leaves the current
            // display unchanged.
            default:
                return;
        }
        // Reached only from Zener and LED, neither of which has a fourth example.
        d4Label.setText("");
    }
}
