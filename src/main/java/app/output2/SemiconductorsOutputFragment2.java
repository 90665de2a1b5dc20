/*
 * Shows the display driver tool as a three-page pager of about, resistor calculator and formula
 * pages, with page dots, tab buttons and a favourite star kept in step with it. onCreateView first
 * builds the formula page and gives it two raw resource ids as arguments. It then attaches the
 * adapter, runs setUpViews to wire the buttons, dots and favourites store, and selects the
 * calculator page. The adapter creates fresh about and calculator fragments but returns the
 * prepared formula fragment, and onPageSelected repaints the dots and tabs for the page shown.
 */
package app.output2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import favorites.FavoritesStore;
import app.formulas.ConversionFormulaFragment2;
import app.circuit.ResistorCalcFragment;
import app.about.DisplayDriverAboutFragment;
import app.pager.CubePageTransformer;

/**
 * Acts as its own page-change and click listener, so pager events and the four wired buttons all
 * route through onPageSelected and onClick of this one instance.
 */
public class SemiconductorsOutputFragment2 extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context context;
    private View rootView;
    /**
     * Last known favourite state; onClick reads the store again before toggling rather than
     * relying on this value.
     */
    private boolean favorite;
    private String favoriteKey, itemTitle, itemDescription, itemLabel;
    private FavoritesStore favoriteStore;
    private int starOnResId, starOffResId;

    private ViewPager pager = null;
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;

    /**
     * Copied from the adapter's count so that dotViews and the loop in onPageSelected cover the
     * same number of pages.
     */
    private int dotCount;
    private ImageView[] dotViews;

    private DisplayDriverPagerAdapter pagerAdapter;
    /**
     * Built in onCreateView before the adapter, and the adapter returns this same instance for page 2.
     */
    private ConversionFormulaFragment2 formulaFragment;

    /**
     * Needs rootView and pagerAdapter already set, so onCreateView calls it only after attaching
     * the adapter. It must also run before onPageSelected, which uses the buttons and dots filled
     * in here.
     */
    private void setUpViews() {

        // The key is the class name, so this class has a single favourites entry.
        favoriteKey = getClass().getName();
        // Title and description come from entry 7 of the semiconductors menu arrays.
        itemTitle = getResources().getStringArray(R.array.semiconductors_menu)[7];
        itemDescription = getResources().getStringArray(R.array.semiconductors_menu_disc)[7];
        itemLabel = getString(R.string.semiconductors);

        // Set before createPageDots, which loads its drawables through this context.
        context = getActivity();

        TextView title = rootView.findViewById(R.id.tvOutputFragmentLabel);
        title.setText(getString(R.string.display_driver));

        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Marks the calculator tab as active to match page 1, the default page. The converter,
        // reference and pin-out tabs are hidden because this pager has no such pages.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        createPageDots();

        // favourites
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;

        favoriteStore = new FavoritesStore(context);
        // Opened here and closed in onDestroyView, so each view creation pairs one open with one
        // close.
        favoriteStore.open();

        favorite = favoriteStore.isFavorite(favoriteKey);

        // Exactly one of the two branches runs, painting the star from the stored state.
        if (favorite)
            favoriteButton.setImageResource(starOnResId);

        if (!favorite)
            favoriteButton.setImageResource(starOffResId);
    }

    /**
     * Appends one dot per adapter page in page order, so dot i stands for page i.
     */
    private void createPageDots() {

        // get number of fragments in pager adapter
        dotCount = pagerAdapter.getCount();

        // create page count dots
        dotViews = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(getActivity());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, 8 on the left and 8 on the right.
            params.setMargins(8, 0, 8, 0);

            LinearLayout vpPageCountLayout = rootView.findViewById(R.id.viewPagerCountDots);
            vpPageCountLayout.addView(dotViews[i], params);
        }

        // Index 1 matches the default page chosen in onCreateView, so the adapter must report at
        // least two pages.
        dotViews[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // empty
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // empty
    }

    /**
     * Tab buttons only move the pager. The old tab's highlight is cleared when onPageSelected runs
     * for the new page.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibOutputFragmentAboutButton:
                pager.setCurrentItem(0);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentCalculatorButton:
                pager.setCurrentItem(1);
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFormulaButton:
                pager.setCurrentItem(2);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFavoriteButton:

                // Reads the store rather than the field, so the toggle follows the saved state.
                // Example: stored false means the first branch adds the entry and shows the on
                // star; favorite is still false afterwards, so the second branch is skipped.
                favorite = favoriteStore.isFavorite(favoriteKey);

                if (!favorite) {
                    favoriteButton.setImageResource(starOnResId);
                    favoriteStore.addFavorite(favoriteKey, itemTitle,itemDescription, itemLabel);
                    Toast.makeText(context, itemTitle + " added to favourites",Toast.LENGTH_SHORT).show();
                }

                if (favorite) {
                    favoriteButton.setImageResource(starOffResId);
                    favoriteStore.removeFavorite(favoriteKey);
                    Toast.makeText(context, itemTitle + " removed from favourites",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Also called directly from onCreateView after a restore, because createPageDots marks dot 1
     * whatever page the pager restored.
     */
    @Override
    public void onPageSelected(int position) {

        // page count dots
        for (int i = 0; i < dotCount; i++) {
            // Every dot is cleared before one is marked. position must be below dotCount.
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // set selected page dot
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // set button backgrounds
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        // All three tabs were reset above, so only the tab for position ends up highlighted. A
        // position beyond 2 leaves none highlighted.
        switch (position) {

            case 0:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 1:
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 2:
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        // create formula fragment
        formulaFragment = new ConversionFormulaFragment2();

        // The bundle holds two raw resource ids, the lm3914 formula info and formula, under the
        // keys formula_info and formula. It is handed over through setArguments before the adapter exists.
        Bundle args = new Bundle();
        args.putInt("formula_info", R.raw.lm3914_formula_info);
        args.putInt("formula", R.raw.lm3914_formula);
        formulaFragment.setArguments(args);

        pager = rootView.findViewById(R.id.outputFragmentContainer);
        // The true argument asks the pager to reverse its drawing order while the cube transition
        // runs.
        pager.setPageTransformer(true, new CubePageTransformer());
        // FragmentPagerAdapter calls getItem only when the child fragment manager holds no
        // fragment for a position. After a restore, the formula page shown may therefore be the
        // restored fragment rather than the one just built.
        pagerAdapter = new DisplayDriverPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        // Must follow setAdapter, since createPageDots reads the adapter's count.
        setUpViews();

        // set default page
        if (savedInstanceState == null) {
            // Page 1, the resistor calculator, is shown first. setUpViews has already run, so the
            // dots and tabs exist for any onPageSelected call this causes.
            pager.setCurrentItem(1);
        } else {
            // After a restore the pager keeps its saved page, so the dots and tabs are resynced to
            // it by hand.
            onPageSelected(pager.getCurrentItem());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store opened in setUpViews for this view.
        favoriteStore.close();
        super.onDestroyView();
    }

    /**
     * Maps position 0 to the about page, 1 to the resistor calculator and 2 to the formula page.
     * Pages 0 and 1 are built new on each getItem call, while page 2 comes from the outer
     * fragment's field.
     */
    class DisplayDriverPagerAdapter extends FragmentPagerAdapter {

        public DisplayDriverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This drives dotCount. Changing it needs matching cases in getItem, onClick and
            // onPageSelected.
            return 3;
        }

        /**
         * The cases must stay in step with onClick and onPageSelected, which assume the same
         * position for each tab.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    return new DisplayDriverAboutFragment();

                case 1:
                    return new ResistorCalcFragment();

                case 2:
                    // Returns the field instead of a new fragment, so the arguments set in onCreateView go
                    // with it. It is replaced each time onCreateView runs.
                    return formulaFragment;
            }

            // Reached only for a position outside the three that getCount reports.
            return null;
        }
    }
}
