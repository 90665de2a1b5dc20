package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.Activities.PhysicsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Screens;

/** The physics jobs, each opened at its menu position as MainMenuActivity sends it. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsCalculatorsTest {

    private View root;

    private void open(int position, Class<? extends Fragment> calculator) {
        Screens.useDeviceKeyboard(true);
        root = Screens.find(Screens.openPhone(PhysicsPhoneActivity.class, position), calculator).getView();
    }

    private void unit(int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
    }

    private String answer(int name, int value, int symbol) {
        return text(root, name) + " " + text(root, value) + " " + text(root, symbol);
    }

    private void assertMessage(int message) {
        assertEquals(root.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coulombSolvesForceAndDistance() {
        open(0, CoulombFragment.class);
        tap(root, R.id.radioCoul0);
        type(root, R.id.etCoulCh1, "1");
        unit(R.id.spCoulCh1, 10);
        type(root, R.id.etCoulCh2, "1");
        unit(R.id.spCoulCh2, 10);
        type(root, R.id.etCoulDist, "10");
        unit(R.id.spCoulDist, 2);
        tap(root, R.id.bBasicCalc);
        assertEquals("F = 898.7552 mN", answer(R.id.tvCoulAnsName, R.id.tvCoulAnsValue, R.id.tvCoulAnsSymbol));

        tap(root, R.id.radioCoul2);
        type(root, R.id.etCoulCh1, "1");
        unit(R.id.spCoulCh1, 10);
        type(root, R.id.etCoulCh2, "1");
        unit(R.id.spCoulCh2, 10);
        type(root, R.id.etCoulForce, "1");
        tap(root, R.id.bBasicCalc);
        assertEquals("r = 9.4803 cm", answer(R.id.tvCoulAnsName, R.id.tvCoulAnsValue, R.id.tvCoulAnsSymbol));

        type(root, R.id.etCoulForce, "");
        tap(root, R.id.bBasicCalc);
        assertMessage(R.string.enter_all_fields);
    }

    /** Areas typed in cm² and mm² are taken to m² before flux and flux density are worked out. */
    @Test
    public void magnetismGivesFluxAndFluxDensityFromAreaInSmallUnits() {
        open(1, MagnetismFragment.class);
        tap(root, R.id.rbMagCalculatorFlux);
        tap(root, R.id.rbMagCalcFlux);
        type(root, R.id.etMagFluxDensity, "0.2");
        type(root, R.id.etMagArea, "3");
        unit(R.id.spMagArea, 1);
        tap(root, R.id.bBasicCalc);
        assertEquals("Φ = 0.00006 Wb", answer(R.id.tvMagAnsName, R.id.tvMagAnsValue, R.id.tvMagAnsSymbol));

        tap(root, R.id.rbMagCalcFluxDensity);
        type(root, R.id.etMagFlux, "0.00006");
        type(root, R.id.etMagArea, "30");
        unit(R.id.spMagArea, 2);
        tap(root, R.id.bBasicCalc);
        assertEquals("B = 2 T", answer(R.id.tvMagAnsName, R.id.tvMagAnsValue, R.id.tvMagAnsSymbol));

        type(root, R.id.etMagArea, "");
        tap(root, R.id.bBasicCalc);
        assertMessage(R.string.enter_all_fields);
    }

    @Test
    public void joulesLawGivesHeatAndPower() {
        open(2, JoulesLawFragment.class);
        tap(root, R.id.rbJoulesLawQ);
        type(root, R.id.etJoulesLawI, "2");
        type(root, R.id.etJoulesLawR, "5");
        type(root, R.id.etJoulesLawT, "10");
        tap(root, R.id.bBasicCalc);
        assertEquals("Q = 200 J", answer(R.id.tvJoulesLawAnsName, R.id.tvJoulesLawAnsValue, R.id.tvJoulesLawAnsSymbol));

        tap(root, R.id.rbJoulesLawP);
        type(root, R.id.etJoulesLawQ, "200");
        type(root, R.id.etJoulesLawT, "10");
        tap(root, R.id.bBasicCalc);
        assertEquals("P = 20 W", answer(R.id.tvJoulesLawAnsName, R.id.tvJoulesLawAnsValue, R.id.tvJoulesLawAnsSymbol));

        type(root, R.id.etJoulesLawT, "");
        tap(root, R.id.bBasicCalc);
        assertMessage(R.string.enter_all_fields);
    }
}
