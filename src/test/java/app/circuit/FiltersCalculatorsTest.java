package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.keypad;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.Activities.FiltersPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Screens;

/** Each filters job from its menu position: pick the unknown, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class FiltersCalculatorsTest {

    private View root;

    private void open(int position, Class<? extends Fragment> calculator, boolean deviceKeyboard) {
        Screens.useDeviceKeyboard(deviceKeyboard);
        root = Screens.find(Screens.openPhone(FiltersPhoneActivity.class, position), calculator).getView();
    }

    private void prefix(int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
    }

    private String answer(int name, int value, int symbol) {
        return text(root, name) + " " + text(root, value) + " " + text(root, symbol);
    }

    private void assertToast(int message) {
        assertEquals(root.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rcFilter() {
        open(0, RcFilterFragment.class, true);
        tap(root, R.id.rbRcFilterF);
        type(root, R.id.etRcFilterResistance, "1");
        prefix(R.id.spRcFilterResistance, 7);
        type(root, R.id.etRcFilterCapacitance, "100");
        prefix(R.id.spRcFilterCapacitance, 11);
        tap(root, R.id.bBasicCalc);
        assertEquals("f = 1.5915 kHz", answer(R.id.tvRcFilterAnsName, R.id.tvRcFilterAnsValue, R.id.tvRcFilterAnsSymbol));

        type(root, R.id.etRcFilterCapacitance, "");
        tap(root, R.id.bBasicCalc);
        assertToast(R.string.enter_all_fields);
    }

    @Test
    public void lcFilter() {
        open(1, LcFilterFragment.class, false);
        tap(root, R.id.rbLcFilterFreq);
        keypad(root, R.id.etLcFilterInductance, "10");
        prefix(R.id.spLcFilterInductance, 9);
        keypad(root, R.id.etLcFilterCapacitance, "100");
        prefix(R.id.spLcFilterCapacitance, 11);
        tap(root, R.id.bNSKBCalc);
        assertEquals("f = 5.0329 kHz", answer(R.id.tvLcFilterAnsName, R.id.tvLcFilterAnsValue, R.id.tvLcFilterAnsSymbol));

        tap(root, R.id.bNSKBClear);
        tap(root, R.id.bNSKBCalc);
        assertToast(R.string.enter_all_fields);
    }

    @Test
    public void rlFilter() {
        open(2, RlFilterFragment.class, true);
        tap(root, R.id.rbRlFilterFreq);
        type(root, R.id.etRlFilterResistance, "1");
        prefix(R.id.spRlFilterResistance, 7);
        type(root, R.id.etRlFilterInductance, "10");
        prefix(R.id.spRlFilterInductance, 9);
        tap(root, R.id.bBasicCalc);
        assertEquals("f = 15.9155 kHz", answer(R.id.tvRlFilterAnsName, R.id.tvRlFilterAnsValue, R.id.tvRlFilterAnsSymbol));

        type(root, R.id.etRlFilterInductance, "");
        tap(root, R.id.bBasicCalc);
        assertToast(R.string.enter_all_fields);
    }
}
