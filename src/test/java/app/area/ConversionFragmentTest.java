/*
 * Covers the five converters that share one ConversionFragment, each opened through
 * ConverterPhoneActivity at its menu position. open stores the activity and the page's root view
 * in the fields that convert, formula and the blank-entry check read, so it must run first.
 * convert picks units by numeric button id, types the value, calculates and returns value and
 * symbol joined, while formula reads the ConversionFormulaFragment2 text. The recreation test
 * builds the activity itself so it can recreate it.
 */
package app.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.Activities.ConverterPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.formulas.ConversionFormulaFragment2;
import testutil.Screens;

/** The distance, energy, SI unit, data storage and temperature converters share ConversionFragment. */
@RunWith(RobolectricTestRunner.class)
public class ConversionFragmentTest {

    /**
     * Set by open, or by the recreation test, and read by formula.
     */
    private FragmentActivity activity;
    private View root;

    private void open(int position) {
        Screens.useDeviceKeyboard(true);
        activity = Screens.openPhone(ConverterPhoneActivity.class, position);
        root = Screens.find(activity, ConversionFragment.class).getView();
    }

    /** Both unit lists hold a button with the unit's id, so each is tapped inside its own group. */
    private String convert(String value, int fromUnitId, int toUnitId) {
        root.findViewById(R.id.radio_group_from).findViewById(fromUnitId).performClick();
        root.findViewById(R.id.radio_group_to).findViewById(toUnitId).performClick();
        type(root, R.id.etConKnown, value);
        tap(root, R.id.bBasicCalc);
        return answer(root, R.id.tvConAnsValue, R.id.tvConAnsSymbol);
    }

    private String formula() {
        return text(Screens.find(activity, ConversionFormulaFragment2.class).getView(), R.id.tvFormula);
    }

    /**
     * Shared tail of each test: with the field cleared, calculate must refuse with the enter_value
     * toast instead of producing an answer.
     */
    private void assertBlankEntryIsRefused() {
        type(root, R.id.etConKnown, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_value);
    }

    @Test
    public void distance() {
        open(2);
        assertEquals("1.609344 km", convert("1", 509, 504));
        assertEquals("250 mil", convert("6.35", 501, 505));
        assertBlankEntryIsRefused();
        assertTrue(formula().contains("1 mi = 1760 yd = 1609.344 m"));
    }

    /** Recreated, as on rotation, the page keeps the entered value, its conversion section and formula texts. */
    @Test
    public void distanceAfterRecreation() {
        Screens.useDeviceKeyboard(true);
        // Built here with an explicit position extra rather than through openPhone, which returns
        // only the activity, because recreate below needs the ActivityController.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConverterPhoneActivity.class).putExtra("position", 2);
        ActivityController<ConverterPhoneActivity> screen = Robolectric.buildActivity(ConverterPhoneActivity.class, intent).setup();
        root = Screens.find(screen.get(), ConversionFragment.class).getView();
        type(root, R.id.etConKnown, "2.5");
        // recreate rebuilds the activity, so the earlier root belongs to the old page and must be
        // looked up again before convert uses the field.
        activity = screen.recreate().get();
        root = Screens.find(activity, ConversionFragment.class).getView();
        // The 2.5 typed before recreation must come back in the rebuilt field; the convert call
        // next then overwrites it.
        assertEquals("2.5", text(root, R.id.etConKnown));
        assertEquals("1.609344 km", convert("1", 509, 504));
        assertTrue(formula().contains("1 mi = 1760 yd = 1609.344 m"));
    }

    @Test
    public void energy() {
        open(3);
        assertEquals("3600000 J", convert("1", 404, 400));
        assertEquals("4.184 kJ", convert("1", 406, 401));
        assertBlankEntryIsRefused();
        assertTrue(formula().contains("1 kcal = 4184 J"));
    }

    @Test
    public void siUnits() {
        open(7);
        assertEquals("4 700 ", convert("4.7", 1407, 1410));
        assertEquals("2.2 m", convert("2200", 1414, 1413));
        assertBlankEntryIsRefused();
        assertTrue(formula().contains("k 3"));
    }

    @Test
    public void dataStorage() {
        open(8);
        // 1073.741824 is 1024³ / 1000², the powers-of-1024 step that the KiB line in the formula
        // text describes.
        assertEquals("1073.741824 MB", convert("1", 210, 206));
        assertEquals("16 bit", convert("2", 201, 200));
        assertBlankEntryIsRefused();
        assertTrue(formula().contains("1 KiB = 1024 B"));
    }

    @Test
    public void temperature() {
        open(9);
        // 100 × 9/5 + 32 = 212, the formula line checked at the end of this test.
        assertEquals("212 °F", convert("100", 900, 901));
        // -40 is the one reading equal on both scales; split keeps only the number before the
        // first space, so the symbol is left out of this check.
        assertEquals("-40", convert("-40", 901, 900).split(" ")[0]);
        // The name row echoes the entered value with its source unit, which shows the second
        // conversion started from °F.
        assertEquals("-40 °F =", text(root, R.id.tvConAnsName));
        assertBlankEntryIsRefused();
        assertTrue(formula().contains("F = C * 9/5 + 32"));
    }
}
