/*
 * Walks every child of the six pinout menu groups as a user would. It clicks each child in the
 * main menu's expandable list and takes the intent that starts PinoutPhoneActivity. It then builds
 * that activity from the intent and checks the shown fragment class, the header title and the
 * pinout image. It also checks that the zoomable image gets a usable scale once measured, and that
 * the star files the favourite under the group and child titles and removes it on a second tap.
 * PINOUTS is read through one running counter, so its rows must follow the menu order exactly.
 */
package app.pinout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.Activities.PinoutPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;
import com.welvoza.electronicscalculatorpro.ZoomImageView.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import favorites.FavoritesStore;
import testutil.Screens;

/** Every child of the pinout menu page opens its pinout screen on a phone, as MainMenuActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class PinoutScreensTest {

    /** code, screen class, title shown, image. */
    private static final Object[][] PINOUTS = {
            {"00", RcaPinoutFragment.class, "RCA", R.drawable.pin_out_rca},
            {"01", PinOutJackTsFragment.class, "Jack TS", R.drawable.pin_out_jack_ts},
            {"02", PinOutJackTrsFragment.class, "Jack TRS", R.drawable.pin_out_jack_trs},
            {"03", PinOutJackTrrsFragment.class, "Jack TRRS", R.drawable.pin_out_jack_trrs},
            {"04", ScartPinoutFragment.class, "SCART", R.drawable.pin_out_scart},
            {"05", VgaPinoutFragment.class, "VGA", R.drawable.pin_out_vga},
            {"06", DinPinoutFragment.class, "DIN", R.drawable.pin_out_din},
            {"10", PinoutUsbAbFragment.class, "USB", R.drawable.pin_out_usb_ab},
            {"11", UsbPinoutFragment.class, "USB", R.drawable.pin_out_usb_mini_micro},
            {"12", PinoutDe9Fragment.class, "Serial (RS-232)", R.drawable.pin_out_de9},
            {"13", PinoutDb25Fragment.class, "Serial (RS-232)", R.drawable.pin_out_db25},
            {"14", Ps2PinoutFragment.class, "PS/2", R.drawable.pin_out_ps2},
            {"15", PinoutAtKeyboardFragment.class, "AT Keyboard", R.drawable.pin_out_at_keyboard},
            {"16", PinoutUsbCFragment.class, "USB-C", R.drawable.pin_out_usb_c},
            {"20", PinOutDa15Fragment.class, "Game Port / MIDI", R.drawable.pin_out_da15},
            {"30", Pinout7SegFragment.class, "7-Segment Display", R.drawable.pin_out_7_seg},
            {"31", Pinout1602Fragment.class, "16 x 2", R.drawable.pin_out_1602},
            {"32", Pinout1604Fragment.class, "16 x 4", R.drawable.pin_out_1604},
            {"33", PinOutLm391xFragment.class, "LED Display Driver", R.drawable.pin_out_lm391x},
            {"40", PinoutAtmega8DipFragment.class, "Atmega 8 DIP", R.drawable.pin_out_atmega8_dip},
            {"41", Atmega8MlfPinoutFragment.class, "Atmega 8 MLF", R.drawable.pin_out_atmega8_mlf},
            {"42", Atmega8TqfpPinoutFragment.class, "Atmega 8 TQFP", R.drawable.pin_out_atmega8_tqfp},
            {"43", Atmega328DipPinoutFragment.class, "Atmega 328 DIP", R.drawable.pin_out_atmega328_dip},
            {"44", PinoutAtmega328TqfpFragment.class, "Atmega 328 TQFP", R.drawable.pin_out_atmega328_tqfp},
            {"45", PinoutAtmega328MlfFragment.class, "Atmega 328 MLF", R.drawable.pin_out_atmega328_mlf32},
            {"46", Atmega2560PinoutFragment.class, "Atmega 2560", R.drawable.pin_out_atmega2560},
            {"47", Atmega8u2QfnPinoutFragment.class, "Atmega 8u2 QFN", R.drawable.pin_out_atmega8_16_32_u2_qfn32},
            {"48", Atmega8u2TqfpPinoutFragment.class, "Atmega 8u2 TQFP", R.drawable.pin_out_atmega8_16_32_u2_tqfp32},
            {"49", PinoutAtmega16u2QfnFragment.class, "Atmega 16u2 QFN", R.drawable.pin_out_atmega8_16_32_u2_qfn32},
            {"410", PinoutAtmega16u2TqfpFragment.class, "Atmega 16u2 TQFP", R.drawable.pin_out_atmega8_16_32_u2_tqfp32},
            {"411", PinoutAtmega32u2QfnFragment.class, "Atmega 32u2 QFN", R.drawable.pin_out_atmega8_16_32_u2_qfn32},
            {"412", PinoutAtmega32u2TqfpFragment.class, "Atmega 32u2 TQFP", R.drawable.pin_out_atmega8_16_32_u2_tqfp32},
            {"50", ObdPinoutFragment.class, "OBD-II", R.drawable.pin_out_obd2},
    };

    /**
     * Child title arrays of the six groups in menu order, so CHILDREN[g] lists the children of
     * group g. The PINOUTS codes are the group index followed by the child index; for example,
     * group 4 child 10 is "410".
     */
    private static final int[] CHILDREN = {R.array.pinout_audio_video_child, R.array.pinout_computer_child,
            R.array.pinout_gaming_child, R.array.pinout_display_child, R.array.pinout_micro_child, R.array.pinout_misc_child};

    @Test
    public void everyMenuChildOpensItsPinout() {
        MainMenuActivity menu = Screens.start();
        ExpandableListView list = Screens.menuPage(menu, R.id.pinoutButton, PinoutMenuFragment.class)
                .findViewById(R.id.mainMenuExpandableListView);
        Resources res = menu.getResources();
        String[] groups = res.getStringArray(R.array.pinout_menu_header);
        // The loop below hard-codes six groups, so this count guards it.
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());

        int n = 0;
        for (int g = 0; g < 6; g++) {
            // Expanding first puts the group's children into the flat list; getFlatListPosition
            // cannot find the children of a collapsed group.
            list.expandGroup(g);
            String[] children = res.getStringArray(CHILDREN[g]);
            assertEquals(children.length, list.getExpandableListAdapter().getChildrenCount(g));
            for (int c = 0; c < children.length; c++, n++) {
                Object[] pinout = PINOUTS[n];
                // The packed child position is turned into a flat list position, and the click
                // goes through the list's own item click handling, as a tap would.
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                // getNextStartedActivity takes the intent off Robolectric's queue, so each child
                // sees only the intent its own click started.
                Intent intent = shadowOf(menu).getNextStartedActivity();
                assertEquals(PinoutPhoneActivity.class.getName(), intent.getComponent().getClassName());
                // For example, the fourth child of the first group (g 0, c 3) must send "03" and
                // open the Jack TRRS screen.
                assertEquals(pinout[0], intent.getStringExtra("positionString"));

                // setup() takes the activity through create, start and resume, so its fragments
                // and views exist before they are looked up.
                PinoutPhoneActivity screen = Robolectric.buildActivity(PinoutPhoneActivity.class, intent).setup().get();
                String code = (String) pinout[0];
                @SuppressWarnings("unchecked")
                Class<? extends Fragment> type = (Class<? extends Fragment>) pinout[1];
                assertNotNull(code, Screens.find(screen, type));
                View root = Screens.root(screen);
                // Titles alone do not tell screens apart, since two rows read USB and two read
                // Serial (RS-232), and several rows share an image; the class check above
                // separates them.
                assertEquals(code, pinout[2], Screens.text(root, R.id.tvOutputFragmentLabel));
                ZoomableImageView image = root.findViewById(R.id.ivPinOut);
                assertEquals(code, pinout[3], shadowOf(image.getDrawable()).getCreatedFromResId());
                // Measuring at an exact 480 x 600 gives the zoom view a size to fit the image
                // into.
                image.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
                float[] matrix = new float[9];
                image.getImageMatrix().getValues(matrix);
                // matrix[0] is the horizontal scale of the image matrix; after the measure it must
                // be positive and finite.
                assertTrue(code, matrix[0] > 0 && !Float.isInfinite(matrix[0]));

                // the star files it under its menu group and child, and a second tap removes it
                FavoritesStore store = new FavoritesStore(screen);
                store.open();
                Screens.tap(root, R.id.ibOutputFragmentFavoriteButton);
                // The previous child's second tap emptied the store, so the first cursor row is
                // the one just added. Column 1 holds the group header, column 2 holds the child
                // title, and column 0 holds the id used to look up the class name.
                Cursor cursor = store.getAllFavorites();
                assertTrue(code, cursor.moveToFirst());
                assertEquals(code, groups[g], cursor.getString(1));
                assertEquals(code, children[c], cursor.getString(2));
                assertEquals(code, type.getName(), store.getFragmentClassName(cursor.getLong(0)));
                cursor.close();
                Screens.tap(root, R.id.ibOutputFragmentFavoriteButton);
                assertTrue(code, store.isEmpty());
                store.close();
            }
        }
        // Every PINOUTS row must be used exactly once: extra menu children fail on the array
        // index, and missing ones leave n short.
        assertEquals(PINOUTS.length, n);
    }
}
