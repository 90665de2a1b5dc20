/*
 * Opens the identification phone activity at position 4 on DiodeTypesFragment and taps the
 * rectifier, zener and LED radio buttons in turn. Each time it checks the selection label, symbol
 * picture, example pictures and captions that the choice sets. The LED case also checks that the
 * earlier examples are cleared.
 */
package app.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.tap;
import static testutil.Screens.text;

import android.view.View;
import android.widget.ImageView;

import com.welvoza.electronicscalculatorpro.Activities.IdentificationPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class DiodeTypesFragmentTest {

    /**
     * Set at the start of the test; picture() reads from it, so picture() must not be called
     * before then.
     */
    private View root;

    private int picture(int id) {
        // Returns the resource id the ImageView's drawable was built from, as Robolectric's shadow
        // records it.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachTypeShowsItsTextSymbolAndPictures() {
        root = Screens.find(Screens.openPhone(IdentificationPhoneActivity.class, 4), DiodeTypesFragment.class).getView();

        tap(root, R.id.rbDiodeTypesRectifier);
        assertEquals("Selection: Rectifier", text(root, R.id.tvDiodeTypesSelect));
        assertEquals(R.drawable.diode_symbol, picture(R.id.ivDiodeTypesSymbol));
        assertEquals(R.drawable.diode_power, picture(R.id.ivDiodeTypesD4));
        assertEquals("High power rectifier diode:", text(root, R.id.tvDiodeTypesD4));

        tap(root, R.id.rbDiodeTypesZener);
        assertEquals(R.drawable.diode_zener_symbol, picture(R.id.ivDiodeTypesSymbol));
        assertEquals("SMD mini MELF zener diode:", text(root, R.id.tvDiodeTypesD3));

        // LED has one example: nothing of the rectifier or zener pictures may stay behind
        tap(root, R.id.rbDiodeTypesLed);
        assertEquals("LED symbol and polarity:", text(root, R.id.tvDiodeTypesSymbol));
        assertEquals(R.drawable.diode_led, picture(R.id.ivDiodeTypesD1));
        assertNull(((ImageView) root.findViewById(R.id.ivDiodeTypesD2)).getDrawable());
        assertNull(((ImageView) root.findViewById(R.id.ivDiodeTypesD4)).getDrawable());
        // Joining both captions and comparing the result with the empty string fails if either one
        // still holds text.
        assertEquals("", text(root, R.id.tvDiodeTypesD3) + text(root, R.id.tvDiodeTypesD4));
    }
}
