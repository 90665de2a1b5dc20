/*
 * Shows the voltage divider screen as a three-page ViewPager (about, calculator, formula), with
 * matching tab buttons, a row of page-indicator dots and a star that toggles this screen's
 * favourite entry. onCreateView builds the pager and adapter first, then calls setupViews, which
 * reads the adapter's page count for the dots and opens the FavoritesStore; onDestroyView closes
 * that store. Tab clicks move the pager, and onPageSelected keeps the dots and button backgrounds
 * in step with the current page.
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

import app.about.VoltageDividerAboutFragment;
import app.circuit.VoltageDividerFragment;
import com.welvoza.electronicscalculatorpro.R;
import app.formulas.VoltageDividerFormulaFragment;
import favorites.FavoritesStore;
import app.pager.CubePageTransformer;

// Voltage divider screen: about, calculator and formula pages in a pager, with a favourite toggle
public class DcCircuitsFragment2 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * dotCount is copied from the adapter's page count (3), and dots holds one indicator per page,
     * indexed by page position.
     */
    private int dotCount;
    private ImageView[] dots;
    private ImageButton aboutButton, calculatorButton, formulaButton, favoriteButton;
    private View rootView;
    private OutputPagerAdapter pagerAdapter;
    private ViewPager viewPager = null;
    private Context context;

    /**
     * These values are passed to addFavorite; itemKey is this class's name, so each screen class
     * maps to one favourite entry.
     */
    private String itemTitle, itemCategory, itemDescription, itemKey;
    /**
     * Holds the result of the last lookup; the star click re-reads the store rather than relying
     * on this cached value.
     */
    private boolean isFavorite;
    private FavoritesStore favoritesStore;
    private int starOnResId, starOffResId;

    public DcCircuitsFragment2() {// Required empty public constructor
    }

    /**
     * Must run after pagerAdapter is assigned, because setupDots reads its count to decide how
     * many dots to build.
     */
    private void setupViews() {

        itemKey = this.getClass().getName();//is Class name of class with fragment
        // Title and description are both read at index 1 of their menu arrays, so the stored
        // favourite matches one menu item.
        itemTitle = getResources().getStringArray(R.array.dc_circuits_menu)[1];
        itemDescription = getResources().getStringArray(R.array.dc_circuits_menu_disc)[1];
        itemCategory = getString(R.string.dc_circuits);
        // Assigned before setupDots and the FavoritesStore constructor, both of which use context.
        context = getActivity();

        TextView labelView = rootView.findViewById(R.id.tvOutputFragmentLabel);
        String text = getString(R.string.voltage_divider);
        labelView.setText(text);

        //setup image buttons
        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton refButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Starts with the calculator marked, matching dot 1 and the setCurrentItem(1) call on
        // first creation.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);//set calculator selected at start

        //hide redundant buttons
        converterButton.setVisibility(View.GONE);
        refButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();//+++ dots
        //favourites
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        // Opened here and closed in onDestroyView, so each view creation pairs one open with one
        // close.
        favoritesStore = new favorites.FavoritesStore(context);

        //initialise and populate data structure to keep track of favourites
        favoritesStore.open();

        // Checked after open() above, so the star shows the stored state. Exactly one of the two
        // branches below runs.
        isFavorite = favoritesStore.isFavorite(itemKey);
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }
    }

    private void setupDots() {
        // With a count of 3, the loop adds three unselected dots to the panel, each with 8-pixel
        // left and right margins.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            LinearLayout sliderDotsPanel = rootView.findViewById(R.id.viewPagerCountDots);

            sliderDotsPanel.addView(dots[i], params);
        }

        // Index 1 is fixed here, which needs at least two pages; with three pages it is the middle
        // dot.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));//start by highlighting centre dot: middle fragment
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //set button appearance for selections
    @Override
    public void onClick(View view) {

        // Each tab calls setCurrentItem, which triggers onPageSelected through the registered
        // listener when the page changes. The line after it also sets the pressed background
        // directly.
        switch (view.getId()) {

            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(0);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentCalculatorButton:
                viewPager.setCurrentItem(1);
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(2);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            // Re-reads the store before toggling. If the item is not stored, isFavorite becomes
            // false, the first branch adds it and turns the star on, and the second branch is
            // skipped because isFavorite is not changed. If it is stored, only the second branch
            // runs and removes it.
            case R.id.ibOutputFragmentFavoriteButton:

                //check if item is currently in the favourites list
                if (!(isFavorite = favoritesStore.isFavorite(itemKey))) {
                    //if favourites doesn't contain item with itemKey then add
                    favoriteButton.setImageResource(starOnResId);
                    favoritesStore.addFavorite(itemKey, itemTitle, itemDescription, itemCategory);
                    Toast.makeText(context, itemTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffResId);
                    favoritesStore.removeFavorite(itemKey);
                    Toast.makeText(context, itemTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Clears every dot first, so only the dot at position stays highlighted. position must be
        // within 0..dotCount-1, or the array access throws.
        for (int q = 0; q < dotCount; q++) {
            dots[q].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //reset / clear OutputFragment selections
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        switch (position) {

            case 0:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);//represent selection as pressed
                break;
            case 1:
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);//represent selection as pressed
                break;
            case 2:
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);//represent selection as pressed
                break;
        }
    }

    //manage pager
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer());

        // The child fragment manager nests the three pages inside this fragment's lifecycle.
        pagerAdapter = new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Runs after the adapter and listener are set, so setupDots sees the page count.
        setupViews();

        //Correct for nested fragments. When view reloaded ensure selected inner fragment is same before and after reload (ie rotate/no rotate)
        //Without this you always get inner fragment=0
        if (savedInstanceState == null) {  //View has just been created
            viewPager.setCurrentItem(1);    //set to current item to selected inner fragment
        } else {
            // On recreation, redraws the dots and buttons for whatever index getCurrentItem
            // returns, instead of keeping the calculator defaults set in setupViews.
            onPageSelected(viewPager.getCurrentItem());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store before the superclass teardown, matching the open in setupViews.
        favoritesStore.close();
        super.onDestroyView();
    }


    /**
     * Builds one page fragment per position. Positions 0 to 2 match the tab indices used in
     * onClick and onPageSelected.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter {

        public OutputPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The value 3 sets both the number of pages and the number of dots created in
            // setupDots.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new VoltageDividerAboutFragment();

                case 1:
                    return new VoltageDividerFragment();

                case 2:
                    return new VoltageDividerFormulaFragment();

                default:
                    // Only reached for a position outside 0..2, which the count of 3 keeps the
                    // pager from requesting.
                    return null;
            }
        }
    }
}
