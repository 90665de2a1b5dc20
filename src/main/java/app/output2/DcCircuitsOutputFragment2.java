/*
 * Shows the LED driver topic as a three-page ViewPager: an about page at 0, the calculator at 1
 * and the formulas at 2. onCreateView attaches the adapter and registers this class as the page
 * listener, then calls setupViews. setupViews labels the shared layout, hides the converter,
 * reference and pin-out buttons, adds the page dots and sets the star icon from FavoritesStore.
 * Toolbar taps move the pager, and each page change repaints the dots and the three button
 * backgrounds. The store stays open from setupViews until onDestroyView.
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

import app.about.LedAboutFragment;
import app.circuit.LedCalcFragment;
import favorites.FavoritesStore;
import app.formulas.LedDriverFormulaFragment;
import app.pager.CubePageTransformer;

public class DcCircuitsOutputFragment2 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * addPageDots needs this adapter's count, so it is assigned in onCreateView before setupViews
     * is called.
     */
    private DcCircuitsPagerAdapter pagerAdapter;
    private LinearLayout layout;
    private ViewPager pager = null;

    /**
     * Set from the adapter's count, and used as the loop bound when onPageSelected clears the
     * dots.
     */
    private int pageCount;
    private Context context;
    private View rootView;
    private TextView tvLabel;
    private ImageButton calculatorButton, aboutButton, formulaButton;

    private boolean isFavourite;
    private FavoritesStore favoriteStore;
    private String itemTitle, itemDescription, sectionName;
    private ImageButton favoriteButton;
    private int favoriteOnIcon, favoriteOffIcon;

    /**
     * The class name is the key this page uses in FavoritesStore for its lookup, add and remove
     * calls.
     */
    private String className;
    /**
     * Has one entry per page, at the same index as its page position.
     */
    private ImageView[] pageDots;

    /**
     * Depends on rootView and pagerAdapter, both assigned in onCreateView before this call.
     */
    private void setupViews() {

        className = getClass().getName();
        // Index 2 of the DC circuits menu arrays gives the title and description that are saved
        // when the page is made a favourite.
        itemTitle = getResources().getStringArray(R.array.dc_circuits_menu)[2];
        itemDescription = getResources().getStringArray(R.array.dc_circuits_menu_disc)[2];
        sectionName = getString(R.string.dc_circuits);

        context = getContext();

        tvLabel = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(getString(R.string.led_driver));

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

        // Starts with the calculator marked, matching page 1, the default page.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // This topic uses only the about, calculator and formula pages, so the other shared
        // toolbar buttons are hidden.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        addPageDots();

        favoriteOnIcon = R.drawable.star_on;
        favoriteOffIcon = R.drawable.star_off;

        // This store is closed in onDestroyView.
        favoriteStore = new FavoritesStore(context);
        favoriteStore.open();
        isFavourite = favoriteStore.isFavorite(className);
        // Exactly one of these two checks matches, so the star always gets one icon.
        if (isFavourite) {
            favoriteButton.setImageResource(favoriteOnIcon);
        }
        if (!isFavourite) {
            favoriteButton.setImageResource(favoriteOffIcon);
        }
    }

    /**
     * Creates one unselected dot per page in the dot row, with 8-pixel left and right margins. It
     * then selects dot 1 to match the calculator page shown first. This relies on the count being
     * at least 2; the adapter returns 3.
     */
    private void addPageDots() {

        layout = rootView.findViewById(R.id.viewPagerCountDots);

        pageCount = pagerAdapter.getCount();
        pageDots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            pageDots[i] = new ImageView(getContext());
            pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            layout.addView(pageDots[i], params);
        }
        pageDots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onClick(View view) {
        // About, calculator and formula map to positions 0, 1 and 2. A change of page calls
        // onPageSelected, which clears every button background. The background applied after
        // setCurrentItem keeps the tapped button pressed, including when its page was already
        // current.
        switch (view.getId()) {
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
                // The state comes fresh from the store on each tap. isFavourite stays unchanged
                // inside the first branch, so the second check cannot also fire. For example, if
                // the page is already a favourite, the value is true, so the first branch is
                // skipped and the page is removed.
                isFavourite = favoriteStore.isFavorite(className);
                if (!isFavourite) {
                    favoriteButton.setImageResource(favoriteOnIcon);
                    favoriteStore.addFavorite(className, itemTitle, itemDescription, sectionName);
                    Toast.makeText(context, itemTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavourite) {
                    favoriteButton.setImageResource(favoriteOffIcon);
                    favoriteStore.removeFavorite(className);
                    Toast.makeText(context, itemTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // The position must be below pageCount. All dots and all three buttons are reset first so
        // that only the selected page ends up marked.
        for (int i = 0; i < pageCount; i++) {
            pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        pageDots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        // The cases match the adapter's order: 0 is about, 1 is calculator and 2 is formula.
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
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        pager = rootView.findViewById(R.id.outputFragmentContainer);
        // The true argument draws the pages in reverse order while the transformer is applied.
        pager.setPageTransformer(true, new CubePageTransformer());
        pagerAdapter = new DcCircuitsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Added before the setCurrentItem call below, so that page change is delivered to
        // onPageSelected.
        pager.addOnPageChangeListener(this);
        setupViews();
        // Without saved state the pager opens on the calculator. With saved state, onPageSelected
        // is called directly with the current item, so the dots and buttons match that page.
        if (savedInstanceState == null) {
            pager.setCurrentItem(1);
        } else {
            onPageSelected(pager.getCurrentItem());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The store is assigned only in setupViews, so this check skips close when that never
        // happened.
        if (favoriteStore != null) {
            favoriteStore.close();
        }
        super.onDestroyView();
    }

    /**
     * Supplies the LED driver's three pages; getCount also sets the number of dots.
     */
    class DcCircuitsPagerAdapter extends FragmentPagerAdapter {

        public DcCircuitsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new LedAboutFragment();
                    break;
                case 1:
                    fragment = new LedCalcFragment();
                    break;
                case 2:
                    fragment = new LedDriverFormulaFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
}
