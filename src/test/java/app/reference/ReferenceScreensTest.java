/*
 * Checks the nine references of the Reference menu. One test clicks each menu row and checks the
 * intent it starts. Each other test opens ReferencePhoneActivity at one position, exercises its
 * page (lists, search filters, radio buttons, spinners) and ends with the star check. The
 * favourite is stored under the pager shell class that hosts the page, not under the page class,
 * with the reference_menu title of that position.
 */
package app.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.Activities.ReferencePhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.fragments.ReferenceMenuFragment;
import app.output2.ReferenceFragment;
import app.output2.ReferenceFragment2;
import app.output2.ReferenceOutputFragment;
import app.output2.ReferenceOutputFragment2;
import app.output2.ReferenceOutputFragment3;
import app.output2.ReferenceOutputFragment4;
import app.output2.ReferenceOutputFragment5;
import app.output2.ReferenceOutputFragment6;
import app.output2.SiPrefixesFragment;
import favorites.FavoritesStore;
import testutil.Screens;

/** The nine references of the Reference menu page, each opened in ReferencePhoneActivity as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceScreensTest {

    /**
     * Set by open() and read by starAddsAndRemoves and asciiTable, so each test must call open()
     * first.
     */
    private ReferencePhoneActivity activity;

    /**
     * Opens the activity at a reference menu position and returns the view of the given page
     * fragment inside it.
     */
    private <F extends Fragment> View open(int position, Class<F> page) {
        activity = Screens.openPhone(ReferencePhoneActivity.class, position);
        return Screens.find(activity, page).getView();
    }

    /** Taps the star: the favourite is stored under the pager's class with its menu title, then a second tap removes it. */
    private void starAddsAndRemoves(Class<? extends Fragment> pager, int position) {
        FavoritesStore store = new FavoritesStore(activity);
        store.open();
        Screens.tap(Screens.root(activity), R.id.ibOutputFragmentFavoriteButton);
        Cursor cursor = store.getAllFavorites();
        // The isEmpty check after a single removal below shows this is the only row, so it is the
        // favourite just added; column 1 holds its title and column 0 the id for the class lookup.
        assertTrue(cursor.moveToFirst());
        assertEquals(activity.getResources().getStringArray(R.array.reference_menu)[position], cursor.getString(1));
        assertEquals(pager.getName(), store.getFragmentClassName(cursor.getLong(0)));
        cursor.close();
        Screens.tap(Screens.root(activity), R.id.ibOutputFragmentFavoriteButton);
        assertTrue(store.isEmpty());
        store.close();
    }

    /**
     * Lays a list out 480 wide and 2000 high, which leaves room for the rows the tests read by
     * position.
     */
    private static RecyclerView laidOut(View page, int id) {
        return laidOut(page, id, 2000);
    }

    /**
     * A RecyclerView binds rows only during layout, so measure and layout must run before row()
     * can find a view holder; a smaller height binds fewer rows.
     */
    private static RecyclerView laidOut(View page, int id, int height) {
        RecyclerView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen after laidOut.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(ListView list, int position) {
        // A ListView row is built straight from the adapter with no recycled view, so no layout is
        // needed.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void menuRowsOpenTheirReference() {
        MainMenuActivity menu = Screens.start();
        RecyclerView rows = laidOut(Screens.menuPage(menu, R.id.referenceButton, ReferenceMenuFragment.class),
                R.id.recycler_view);
        // The menu list is laid out tall enough for all nine rows. Each click must start
        // ReferencePhoneActivity with "position" equal to the row index, and the default of -1
        // exposes a missing extra.
        for (int i = 0; i < 9; i++) {
            row(rows, i).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(ReferencePhoneActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("position", -1));
        }
    }

    @Test
    public void siUnitPrefixes() {
        ListView list = open(0, SiUnitFragment.class).findViewById(R.id.lvSiUnit);
        assertEquals(24, list.getAdapter().getCount());
        View kilo = row(list, 9);
        assertEquals("kilo", Screens.text(kilo, R.id.tvSiUnitTitle));
        assertEquals("k", Screens.text(kilo, R.id.tvSiUnitSymbol));
        assertEquals("103", Screens.text(kilo, R.id.tvSiUnitExponent));
        assertEquals("10-6", Screens.text(row(list, 15), R.id.tvSiUnitExponent));
        starAddsAndRemoves(SiPrefixesFragment.class, 0);
    }

    @Test
    public void logicGates() {
        View page = open(1, LogicGatesFragment.class);
        Screens.tap(page, R.id.rbGateXor);
        assertEquals("Selection: XOR", Screens.text(page, R.id.tvLogicGatesSelect));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivLogicXorGate).getVisibility());
        Screens.tap(page, R.id.rbGateNand);
        assertEquals("Selection: NAND", Screens.text(page, R.id.tvLogicGatesSelect));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivLogicNandGate).getVisibility());
        // Choosing NAND hides the XOR picture with GONE, so only the chosen gate's picture stays
        // visible; the -1 below means no button in rgLogicGates1 is checked after the NAND tap.
        assertEquals(View.GONE, page.findViewById(R.id.ivLogicXorGate).getVisibility());
        assertEquals(R.drawable.gate_nand,
                shadowOf(((ImageView) page.findViewById(R.id.ivLogicNandGate)).getDrawable()).getCreatedFromResId());
        assertEquals(-1, ((RadioGroup) page.findViewById(R.id.rgLogicGates1)).getCheckedRadioButtonId());
        starAddsAndRemoves(ReferenceFragment.class, 1);
    }

    @Test
    public void gateIcsFilterAsTyped() {
        View page = open(2, GateIcFragment.class);
        RecyclerView list = page.findViewById(R.id.rvGateIc);
        assertEquals(21, list.getAdapter().getItemCount());
        Screens.type(page, R.id.etSearch, "7412");
        // For example, "7412" leaves two of the 21 ICs and "86" leaves only 7486, so a match need
        // not start at the beginning of the text.
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.type(page, R.id.etSearch, "86");
        assertEquals(1, list.getAdapter().getItemCount());
        // Layout runs only after filtering, so row 0 is bound to the single remaining IC.
        laidOut(page, R.id.rvGateIc);
        assertEquals("7486", Screens.text(row(list, 0), R.id.tvLvRowTitle));
        assertEquals("Quad 2-input XOR gate", Screens.text(row(list, 0), R.id.tvLvRowDesc));
        Screens.type(page, R.id.etSearch, "7499");
        assertEquals(0, list.getAdapter().getItemCount());
        Screens.tap(page, R.id.ibGateDelete);
        // The delete button restores the full list of 21 rows.
        assertEquals(21, list.getAdapter().getItemCount());
        starAddsAndRemoves(ReferenceOutputFragment5.class, 2);
    }

    @Test
    public void asciiTable() {
        View page = open(3, AsciiReferenceFragment.class);
        RecyclerView list = laidOut(page, R.id.rvReference);
        assertEquals(128, list.getAdapter().getItemCount());
        // Scrolling and then laying out again binds row 38, which a 2000 high layout from the top
        // may not reach.
        list.scrollToPosition(38);
        laidOut(page, R.id.rvReference);
        View amp = row(list, 38);
        assertEquals("38", Screens.text(amp, R.id.tvAsciiRowDec));
        assertEquals("046", Screens.text(amp, R.id.tvAsciiRowOct));
        assertEquals("26", Screens.text(amp, R.id.tvAsciiRowHex));
        // Worked numbers for 38: octal 4 x 8 + 6 gives 046, hex 2 x 16 + 6 gives 26, and binary 32
        // + 4 + 2 gives 00100110.
        assertEquals("00100110", Screens.text(amp, R.id.tvAsciiRowBinary));
        assertEquals("&#38;", Screens.text(amp, R.id.tvAsciiRowHtml));
        assertEquals("&amp;", Screens.text(amp, R.id.tvAsciiRowHtmlName));
        assertEquals("&", Screens.text(amp, R.id.tvAsciiRowSymbol));
        assertEquals("Ampersand", Screens.text(amp, R.id.tvAsciiRowDesc));
        // scrolling on one row at a time, recycled rows must show their own HTML name or none
        String[] names = activity.getResources().getStringArray(R.array.ascii_name);
        for (int i = 33; i < 65; i++) {
            list.scrollToPosition(i);
            // At a height of 10 only about one row fits, so each step rebinds a recycled holder. A
            // row whose ascii_name entry is empty must show nothing, not a name left by an earlier
            // row.
            laidOut(page, R.id.rvReference, 10);
            assertEquals(names[i].isEmpty() ? "" : "&" + names[i] + ";", Screens.text(row(list, i), R.id.tvAsciiRowHtmlName));
        }
        starAddsAndRemoves(ReferenceOutputFragment2.class, 3);
    }

    @Test
    public void abbreviationsFilterAsTyped() {
        View page = open(4, AbbreviationsFragment.class);
        RecyclerView list = page.findViewById(R.id.rvAbbreviations);
        assertEquals(27, list.getAdapter().getItemCount());
        Screens.type(page, R.id.etAbbreviationsSearch, "em");
        // Lower-case "mosfet" finds MOSFET, so the filter ignores case; "em" keeps two of the 27
        // entries.
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.type(page, R.id.etAbbreviationsSearch, "mosfet");
        assertEquals(1, list.getAdapter().getItemCount());
        laidOut(page, R.id.rvAbbreviations);
        assertEquals("MOSFET", Screens.text(row(list, 0), R.id.tvLvRowTitle));
        assertEquals("Metal-oxide-semiconductor field-effect transistor", Screens.text(row(list, 0), R.id.tvLvRowDesc));
        Screens.type(page, R.id.etAbbreviationsSearch, "xyz");
        assertEquals(0, list.getAdapter().getItemCount());
        Screens.tap(page, R.id.ibAbbreviationsDelete);
        assertEquals(27, list.getAdapter().getItemCount());
        starAddsAndRemoves(ReferenceOutputFragment.class, 4);
    }

    @Test
    public void schematicSymbols() {
        View page = open(5, SchematicSymbolFragment.class);
        // The list is laid out before reading, so row 4, Antenna, has a bound holder with its
        // picture.
        RecyclerView list = laidOut(page, R.id.rvSchematicSymbols);
        assertEquals(102, list.getAdapter().getItemCount());
        assertEquals("Antenna", Screens.text(row(list, 4), R.id.tvSymbolListRow));
        assertEquals(R.drawable.sym_antenna2,
                shadowOf(((ImageView) row(list, 4).findViewById(R.id.ivSymbolListRow)).getDrawable()).getCreatedFromResId());
        starAddsAndRemoves(ReferenceOutputFragment4.class, 5);
    }

    @Test
    public void ipRatingDigits() {
        View page = open(6, IpRatingFragment.class);
        ((Spinner) page.findViewById(R.id.spIPRatingDigit1)).setSelection(6);
        ((Spinner) page.findViewById(R.id.spIPRatingDigit2)).setSelection(8);
        // A Spinner reports a selection to its listener through the main looper, so the looper
        // must be idled before the texts change.
        ShadowLooper.idleMainLooper();
        assertEquals("6", Screens.text(page, R.id.tvIPRatingCode1));
        assertEquals("Dust tight: no dust can enter", Screens.text(page, R.id.tvIPRatingDesc1));
        // Position 8 of the second spinner shows code 7, so its positions differ from its codes,
        // unlike the first spinner, where position 6 shows 6.
        assertEquals("7", Screens.text(page, R.id.tvIPRatingCode2));
        assertEquals("Temporary immersion up to 1 m for 30 minutes", Screens.text(page, R.id.tvIPRatingDesc2));
        starAddsAndRemoves(ReferenceOutputFragment6.class, 6);
    }

    @Test
    public void decibelSuffixes() {
        ListView list = open(7, DecibelSuffixesFragment.class).findViewById(R.id.lvDbSuffixes);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("dBm", Screens.text(row(list, 7), R.id.tvLvRowTitle));
        // The shell's header title is checked too, confirming that position 7 opens the decibel
        // suffixes shell.
        assertEquals("Decibel Suffixes", Screens.text(Screens.root(activity), R.id.tvOutputFragmentLabel));
        starAddsAndRemoves(ReferenceOutputFragment3.class, 7);
    }

    @Test
    public void rfSpectrum() {
        ListView list = open(8, FrequencyBandsFragment.class).findViewById(R.id.referenceListView);
        assertEquals(12, list.getAdapter().getCount());
        View vhf = row(list, 7);
        assertEquals("Very high frequency", Screens.text(vhf, R.id.tvFreqBandTitle));
        assertEquals("ITU band: 8", Screens.text(vhf, R.id.tvFreqBandItuBand));
        assertEquals("VHF", Screens.text(vhf, R.id.tvFreqBandSymbol));
        assertEquals("Frequency: 30 MHz – 300 MHz", Screens.text(vhf, R.id.tvFreqBandFreq));
        assertEquals("Wavelength: 10 m – 1 m", Screens.text(vhf, R.id.tvFreqBandWavelength));
        starAddsAndRemoves(ReferenceFragment2.class, 8);
    }
}
