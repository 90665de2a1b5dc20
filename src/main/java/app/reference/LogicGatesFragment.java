/*
 * Shows a logic gate reference in which seven radio buttons, split across two radio groups, pick
 * one gate, and the fragment shows that gate's image under a label. onCreateView inflates the
 * layout and calls initViews. initViews caches the label prefix, registers this fragment on both
 * groups and loads a drawable into each of the seven image views. onCheckedChanged makes the two
 * groups act as one by clearing whichever group was not just used, then shows the chosen gate's
 * image and hides the other six.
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

public class LogicGatesFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;
    private TextView gateSelectionText;
    /**
     * This is a localized label prefix, read once in initViews and joined with a gate name, for
     * example prefix + ": AND".
     */
    private String gateSelectionString;
    private ImageView notGateImage, orGateImage, norGateImage, xorGateImage, xnorGateImage,
            andGateImage, nandGateImage;
    /**
     * onCheckedChanged compares the group it receives against these two fields by reference to
     * decide which group the user touched.
     */
    private RadioGroup radioGroup0, radioGroup1;

    private void initViews() {
        gateSelectionString = getString(R.string.selection);

        gateSelectionText = (TextView) rootView.findViewById(R.id.tvLogicGatesSelect);
        radioGroup0 = (RadioGroup) rootView.findViewById(R.id.rgLogicGates0);
        radioGroup1 = (RadioGroup) rootView.findViewById(R.id.rgLogicGates1);
        radioGroup0.setOnCheckedChangeListener(this);
        radioGroup1.setOnCheckedChangeListener(this);

        andGateImage = (ImageView) rootView.findViewById(R.id.ivLogicAndGate);
        nandGateImage = (ImageView) rootView.findViewById(R.id.ivLogicNandGate);
        orGateImage = (ImageView) rootView.findViewById(R.id.ivLogicOrGate);
        norGateImage = (ImageView) rootView.findViewById(R.id.ivLogicNorGate);
        notGateImage = (ImageView) rootView.findViewById(R.id.ivLogicNotGate);
        xorGateImage = (ImageView) rootView.findViewById(R.id.ivLogicXorGate);
        xnorGateImage = (ImageView) rootView.findViewById(R.id.ivLogicXnorGate);

        // Only the drawables are set here. Which images are visible at first is left to the layout
        // until the first checked change.
        andGateImage.setImageResource(R.drawable.gate_and);
        nandGateImage.setImageResource(R.drawable.gate_nand);
        orGateImage.setImageResource(R.drawable.gate_or);
        norGateImage.setImageResource(R.drawable.gate_nor);
        notGateImage.setImageResource(R.drawable.gate_not);
        xorGateImage.setImageResource(R.drawable.gate_xor);
        xnorGateImage.setImageResource(R.drawable.gate_xnor);
    }

    /**
     * Runs on every check change in either group, including the NO_ID change a group reports when
     * it is cleared. A NO_ID call means a group was emptied rather than picked. It therefore
     * clears neither group and matches no case below, so the label and images stay as they were.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // clear the other group so only one gate is checked across both groups
        if(radioGroup == radioGroup0 && checkedId != View.NO_ID) {
            // The listener is detached while clearing so that clearCheck does not call back into
            // this method for the other group while the current change is still being handled. It
            // is put back right after, so later picks in that group still register.
            radioGroup1.setOnCheckedChangeListener(null);
            radioGroup1.clearCheck();
            radioGroup1.setOnCheckedChangeListener(this);
        }
        if(radioGroup == radioGroup1 && checkedId != View.NO_ID) {
            // Mirrors the step above for a pick made in the second group.
            radioGroup0.setOnCheckedChangeListener(null);
            radioGroup0.clearCheck();
            radioGroup0.setOnCheckedChangeListener(this);
        }

        // Each case writes the label and sets all seven images, making exactly one VISIBLE and the
        // other six GONE. For example, checking rbGateXor sets the label to prefix + ": XOR",
        // shows xorGateImage and hides the other six.
        switch (checkedId) {
            case R.id.rbGateNot:
                gateSelectionText.setText(gateSelectionString + ": NOT");
                notGateImage.setVisibility(View.VISIBLE);
                // GONE, unlike INVISIBLE, takes the hidden images out of layout, so they reserve
                // no space.
                orGateImage.setVisibility(View.GONE);
                norGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.GONE);
                xnorGateImage.setVisibility(View.GONE);
                andGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.GONE);
                break;
            case R.id.rbGateAnd:
                gateSelectionText.setText(gateSelectionString + ": AND");
                andGateImage.setVisibility(View.VISIBLE);
                orGateImage.setVisibility(View.GONE);
                norGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.GONE);
                xnorGateImage.setVisibility(View.GONE);
                notGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.GONE);
                break;
            case R.id.rbGateOr:
                gateSelectionText.setText(gateSelectionString + ": OR");
                andGateImage.setVisibility(View.GONE);
                notGateImage.setVisibility(View.GONE);
                orGateImage.setVisibility(View.VISIBLE);
                norGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.GONE);
                xnorGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.GONE);
                break;
            case R.id.rbGateNor:
                gateSelectionText.setText(gateSelectionString + ": NOR");
                andGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.GONE);
                orGateImage.setVisibility(View.GONE);
                norGateImage.setVisibility(View.VISIBLE);
                notGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.GONE);
                xnorGateImage.setVisibility(View.GONE);
                break;
            case R.id.rbGateXor:
                gateSelectionText.setText(gateSelectionString + ": XOR");
                andGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.GONE);
                orGateImage.setVisibility(View.GONE);
                norGateImage.setVisibility(View.GONE);
                notGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.VISIBLE);
                xnorGateImage.setVisibility(View.GONE);
                break;
            case R.id.rbGateXnor:
                gateSelectionText.setText(gateSelectionString + ": XNOR");
                andGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.GONE);
                orGateImage.setVisibility(View.GONE);
                norGateImage.setVisibility(View.GONE);
                notGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.GONE);
                xnorGateImage.setVisibility(View.VISIBLE);
                break;
            case R.id.rbGateNand:
                gateSelectionText.setText(gateSelectionString + ": NAND");
                andGateImage.setVisibility(View.GONE);
                nandGateImage.setVisibility(View.VISIBLE);
                orGateImage.setVisibility(View.GONE);
                norGateImage.setVisibility(View.GONE);
                notGateImage.setVisibility(View.GONE);
                xorGateImage.setVisibility(View.GONE);
                xnorGateImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Inflation has to come before initViews, which looks everything up
        // under rootView.
        rootView = inflater.inflate(R.layout.logic_gates, container, false);
        initViews();

        return rootView;
    }
}
