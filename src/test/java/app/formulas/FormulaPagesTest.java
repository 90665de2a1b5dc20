package app.formulas;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormulaPagesTest {

    private static Fragment show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void voltageDividerPageShowsItsFormulaTextAndImages() {
        Fragment page = show(new VoltageDividerFormulaFragment());
        TextView info = page.getView().findViewById(R.id.tvVoltageDividerFormulaInfo);
        ImageView vout = page.getView().findViewById(R.id.ivVoltageDividerVoutFormula);

        assertTrue(info.getText().toString().contains("Vout = Vin x R2 / (R1 + R2)"));
        assertNotNull(vout.getDrawable());
    }

    @Test
    public void angleConverterPageShowsBothTexts() {
        Fragment page = show(new AngleFormulaFragment());
        TextView info = page.getView().findViewById(R.id.tvFormulaInfo);
        TextView formula = page.getView().findViewById(R.id.tvFormula);

        assertTrue(info.getText().toString().contains("400 gradians"));
        assertTrue(formula.getText().toString().contains("radians = degrees x pi / 180"));
    }
}
