/*
 * Tests the printed capacitor code fragment hosted alone in a bare FragmentActivity. A code set as
 * text decodes to code, pF, nF and tolerance lines, and a value with a unit encodes to a
 * three-figure code. The digit buttons feed the same calculation, and an unreadable code brings a
 * toast. Each test calls start first, which picks the keyboard mode, adds the fragment and fills
 * root.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.assertToast;
import static testutil.Screens.text;
import static testutil.Screens.useDeviceKeyboard;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentificationCalculatorFragmentTest {

    private View root;

    private void start(boolean useDeviceKeyboard) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This is called before the fragment is created and committed. Tests pass true when they
        // set text and press bBasicCalc, and false when they press the bNuSKB keys.
        useDeviceKeyboard(useDeviceKeyboard);
        IdentificationCalculatorFragment fragment = new IdentificationCalculatorFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    @Test
    public void codeToValueAndBack() {
        start(true);
        ((EditText) root.findViewById(R.id.etCapPrintedCode)).setText("104k");
        root.findViewById(R.id.bBasicCalc).performClick();
        // 104k is shown back upper-cased. 10 × 10⁴ pF gives 100000 pF, which is 100 nF, and the K
        // letter gives ±10%.
        assertEquals("104K", text(root, R.id.tvCapPrintedAnsCode));
        assertEquals("100000 pF", text(root, R.id.tvCapPrintedAnsPico));
        assertEquals("100 nF", text(root, R.id.tvCapPrintedAnsNano));
        assertEquals("K ±10%", text(root, R.id.tvCapPrintedAnsTolerance));

        root.findViewById(R.id.rbCapPrintedValueToCode).performClick();
        ((EditText) root.findViewById(R.id.etCapPrintedValue)).setText("4.7");
        ((Spinner) root.findViewById(R.id.spCapPrintedUnit)).setSelection(0);
        root.findViewById(R.id.bBasicCalc).performClick();
        // 479 reads as 47 with multiplier digit 9, which printed codes use for ×0.1, so 4.7 at the
        // first unit stands for 4.7 pF.
        assertEquals("479", text(root, R.id.tvCapPrintedAnsCode));

        ((EditText) root.findViewById(R.id.etCapPrintedValue)).setText("100");
        ((Spinner) root.findViewById(R.id.spCapPrintedUnit)).setSelection(1);
        root.findViewById(R.id.bBasicCalc).performClick();
        // 100 at the second unit gives 104, that is 10 × 10⁴ pF, the same 100 nF decoded at the
        // start.
        assertEquals("104", text(root, R.id.tvCapPrintedAnsCode));
    }

    @Test
    public void keypadEntry() {
        start(false);
        // Keys 4, 7 and 1, then calculate, build the code 471: 47 × 10 = 470 pF, or 0.47 nF.
        for (int key : new int[] {R.id.bNuSKB4, R.id.bNuSKB7, R.id.bNuSKB1, R.id.bNuSKBCalc}) {
            root.findViewById(key).performClick();
        }
        assertEquals("470 pF", text(root, R.id.tvCapPrintedAnsPico));
        assertEquals("0.47 nF", text(root, R.id.tvCapPrintedAnsNano));
    }

    @Test
    public void unreadableCodeShowsMessage() {
        start(true);
        ((EditText) root.findViewById(R.id.etCapPrintedCode)).setText("107");
        root.findViewById(R.id.bBasicCalc).performClick();
        assertToast(root, R.string.capacitor_printed_invalid_code);
        // Besides the toast, the nF line must be left empty rather than hold a value.
        assertEquals("", text(root, R.id.tvCapPrintedAnsNano));
    }
}
