/*
 * Opens the identification phone activity at row 5, finds its SevenSegmentFragment, and taps the
 * three radio buttons in turn. After each tap it checks the info text and which drawable the
 * diagram shows. The last tap checks that returning to the intro clears the diagram left by the
 * cathode choice.
 */
package app.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
public class SevenSegmentFragmentTest {

    @Test
    public void introCommonAnodeAndCommonCathode() {
        // The fragment is looked up by class inside the activity opened at position 5, the row
        // whose pages include SevenSegmentFragment.
        View root = Screens.find(Screens.openPhone(IdentificationPhoneActivity.class, 5), SevenSegmentFragment.class).getView();
        ImageView diagram = root.findViewById(R.id.ivSevenSegmentInfo);

        tap(root, R.id.rbSevenSegmentComAnode);
        assertTrue(text(root, R.id.tvSevenSegmentInfo).startsWith("Common anode\n"));
        // getCreatedFromResId gives the resource the drawable was loaded from, so this checks
        // which image is shown, not its pixels.
        assertEquals(R.drawable.seven_segment_common_anode, shadowOf(diagram.getDrawable()).getCreatedFromResId());

        tap(root, R.id.rbSevenSegmentComCathode);
        assertTrue(text(root, R.id.tvSevenSegmentInfo).contains("driven high"));
        assertEquals(R.drawable.seven_segment_common_cathode, shadowOf(diagram.getDrawable()).getCreatedFromResId());

        // The intro has no diagram, so the last one must not stay
        tap(root, R.id.rbSevenSegmentInfo);
        assertTrue(text(root, R.id.tvSevenSegmentInfo).startsWith("Seven-segment display\n"));
        assertNull(diagram.getDrawable());
    }
}
