package com.welvoza.electronicscalculatorpro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import testutil.Screens;

/**
 * The pocket calculator's keys, a pager's header buttons and the info page's buttons lie wholly on screen, at least 24 dp
 * each way, on the phone (320 x 470 dp) and in the two-pane layout (640 x 480 dp). Native graphics measure text as a
 * device does, so "Back" wraps where it would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ControlsOnScreenTest {

    private static final int[] KEYS = {R.id.bCalcCursorStart, R.id.bCalcCursorLeft, R.id.bCalcCursorRight,
            R.id.bCalcCursorEnd, R.id.bCalcC, R.id.bCalcBack, R.id.bCalcBracketOpen, R.id.bCalcBracketClosed, R.id.bCalc7,
            R.id.bCalc8, R.id.bCalc9, R.id.bCalcDivide, R.id.bCalc4, R.id.bCalc5, R.id.bCalc6, R.id.bCalcMultiply,
            R.id.bCalc1, R.id.bCalc2, R.id.bCalc3, R.id.bCalcMinus, R.id.bCalc0, R.id.bCalcDot, R.id.bCalcPercentage,
            R.id.bCalcAdd, R.id.bCalcPi, R.id.bCalcLog, R.id.bCalcEquals};

    private static final int[] HEADER = {R.id.ibOutputFragmentCalculatorButton, R.id.ibOutputFragmentAboutButton,
            R.id.ibOutputFragmentFormulaButton, R.id.ibOutputFragmentConverterButton,
            R.id.ibOutputFragmentReferenceButton, R.id.ibOutputFragmentPinOutButton, R.id.ibOutputFragmentFavoriteButton};

    private static final int[] INFO = {R.id.ibInfoAbout, R.id.ibInfoDisclaimer, R.id.ibInfoRate, R.id.ibInfoGetEC,
            R.id.ibInfoGetVi, R.id.ibInfoGetRFC, R.id.ibInfoGetRFCPro, R.id.ibInfoGetUC};

    @Test
    public void phoneShowsEveryKeyHeaderAndInfoButton() {
        View calculator = startAt(14, null);
        assertOnScreen(calculator, KEYS);
        assertOneLine(calculator.findViewById(R.id.bCalcBack));
        assertOnScreen(startAt(16, null), INFO);

        DcCircuitsPhoneActivity ledDriver = Screens.openPhone(DcCircuitsPhoneActivity.class, 1);
        ShadowLooper.idleMainLooper();
        assertOnScreen(Screens.root(ledDriver), HEADER);
    }

    @Test
    @Config(qualifiers = "large-land-xhdpi")
    public void twoPaneShowsEveryKeyHeaderAndInfoButton() {
        // The widget's LED driver entry opens in the pane beside the menu
        Intent widget = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
                .setAction("widgetAction").putExtra("widgetPosition", 52);
        View screen = startAt(16, widget);
        View calculator = screen.findViewById(R.id.calculatorFragment);
        assertOnScreen(calculator, KEYS);
        assertOneLine(calculator.findViewById(R.id.bCalcBack));
        assertOnScreen(screen.findViewById(R.id.outputFrame), HEADER);
        assertOnScreen(screen, INFO);
    }

    /** Starts the app on a menu page, as the Startup setting does; returns the window's root view. */
    private static View startAt(int page, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("startup", page).commit();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return Screens.root(menu);
    }

    /** Each visible control of the given ids under root is wholly within the window and at least 24 dp each way. */
    private static void assertOnScreen(View root, int... ids) {
        int least = Math.round(24 * root.getResources().getDisplayMetrics().density);
        int checked = 0;
        for (int id : ids) {
            View control = root.findViewById(id);
            if (control.getVisibility() != View.VISIBLE) {
                continue;
            }
            String name = root.getResources().getResourceEntryName(id);
            Rect shown = new Rect();
            assertTrue(name + " is on screen", control.getGlobalVisibleRect(shown));
            assertEquals(name + " shown width", control.getWidth(), shown.width());
            assertEquals(name + " shown height", control.getHeight(), shown.height());
            assertTrue(name + " is 24 dp wide", control.getWidth() >= least);
            assertTrue(name + " is 24 dp high", control.getHeight() >= least);
            checked++;
        }
        assertTrue("controls checked", checked >= 4);
    }

    private static void assertOneLine(View key) {
        assertEquals(1, ((TextView) key).getLineCount());
    }
}
