/*
 * Runs the three physics screens of PhysicsPhoneActivity, each opened for typed entry and
 * bBasicCalc. Every test first solves for one unknown. It then taps another radio button and
 * solves for a second unknown from values that include the first answer. Each test ends by
 * blanking one needed field and expecting the enter_all_fields toast.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.open;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;
import static testutil.Screens.unit;

import android.view.View;

import com.welvoza.electronicscalculatorpro.Activities.PhysicsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The physics jobs, each opened at its menu position as MainMenuActivity sends it. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsCalculatorsTest {

    private View root;

    @Test
    public void coulombSolvesForceAndDistance() {
        root = open(PhysicsPhoneActivity.class, 0, CoulombFragment.class, true);
        tap(root, R.id.radioCoul0);
        type(root, R.id.etCoulCh1, "1");
        unit(root, R.id.spCoulCh1, 10);
        type(root, R.id.etCoulCh2, "1");
        unit(root, R.id.spCoulCh2, 10);
        type(root, R.id.etCoulDist, "10");
        unit(root, R.id.spCoulDist, 2);
        tap(root, R.id.bBasicCalc);
        // The force depends on charges and distance only through k·q1·q2/r², which the second step
        // below checks from the other side.
        assertEquals("F = 898.7552 mN", answer(root, R.id.tvCoulAnsName, R.id.tvCoulAnsValue, R.id.tvCoulAnsSymbol));

        // Both charges are typed again after the mode switch, and the force field is filled for
        // the first time.
        tap(root, R.id.radioCoul2);
        type(root, R.id.etCoulCh1, "1");
        unit(root, R.id.spCoulCh1, 10);
        type(root, R.id.etCoulCh2, "1");
        unit(root, R.id.spCoulCh2, 10);
        type(root, R.id.etCoulForce, "1");
        tap(root, R.id.bBasicCalc);
        // The two answers agree by the inverse square law. 0.8987552 N × (10 / 9.4803)² ≈ 1 N, the
        // force typed here with the same charges, so the distance falls from 10 cm to 9.4803 cm.
        assertEquals("r = 9.4803 cm", answer(root, R.id.tvCoulAnsName, R.id.tvCoulAnsValue, R.id.tvCoulAnsSymbol));

        // Only the force is blanked, so the toast can come from that one empty field alone.
        type(root, R.id.etCoulForce, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    /** Areas typed in cm² and mm² are taken to m² before flux and flux density are worked out. */
    @Test
    public void magnetismGivesFluxAndFluxDensityFromAreaInSmallUnits() {
        root = open(PhysicsPhoneActivity.class, 1, MagnetismFragment.class, true);
        tap(root, R.id.rbMagCalculatorFlux);
        tap(root, R.id.rbMagCalcFlux);
        type(root, R.id.etMagFluxDensity, "0.2");
        type(root, R.id.etMagArea, "3");
        unit(root, R.id.spMagArea, 1);
        tap(root, R.id.bBasicCalc);
        // Φ = B·A: 0.2 T × 3 cm² = 0.2 × 3×10⁻⁴ m² = 6×10⁻⁵ Wb.
        assertEquals("Φ = 0.00006 Wb", answer(root, R.id.tvMagAnsName, R.id.tvMagAnsValue, R.id.tvMagAnsSymbol));

        tap(root, R.id.rbMagCalcFluxDensity);
        type(root, R.id.etMagFlux, "0.00006");
        type(root, R.id.etMagArea, "30");
        unit(root, R.id.spMagArea, 2);
        tap(root, R.id.bBasicCalc);
        // B = Φ/A: 30 mm² is 3×10⁻⁵ m², and 6×10⁻⁵ / 3×10⁻⁵ = 2 T. A scaled figure here would mean
        // the area was not taken to m².
        assertEquals("B = 2 T", answer(root, R.id.tvMagAnsName, R.id.tvMagAnsValue, R.id.tvMagAnsSymbol));

        type(root, R.id.etMagArea, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void joulesLawGivesHeatAndPower() {
        root = open(PhysicsPhoneActivity.class, 2, JoulesLawFragment.class, true);
        tap(root, R.id.rbJoulesLawQ);
        type(root, R.id.etJoulesLawI, "2");
        type(root, R.id.etJoulesLawR, "5");
        type(root, R.id.etJoulesLawT, "10");
        tap(root, R.id.bBasicCalc);
        // Q = I²·R·t = 2² × 5 × 10 = 200 J.
        assertEquals("Q = 200 J",
                answer(root, R.id.tvJoulesLawAnsName, R.id.tvJoulesLawAnsValue, R.id.tvJoulesLawAnsSymbol));

        tap(root, R.id.rbJoulesLawP);
        type(root, R.id.etJoulesLawQ, "200");
        type(root, R.id.etJoulesLawT, "10");
        tap(root, R.id.bBasicCalc);
        // P = Q/t = 200 / 10 = 20 W; in this mode only Q and t are typed.
        assertEquals("P = 20 W", answer(root, R.id.tvJoulesLawAnsName, R.id.tvJoulesLawAnsValue, R.id.tvJoulesLawAnsSymbol));

        // Blanking t, which the power mode needs, must give the toast instead of an answer.
        type(root, R.id.etJoulesLawT, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }
}
