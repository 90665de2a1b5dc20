/*
 * Hosts a three-page swipe screen for the gain ratio item: an about page, the decibel ratio
 * calculator and a formula page, with a row of dots and header buttons that follow the current
 * page. onCreateView builds the pager and adapter first. It then calls initViews, which reads the
 * item text, wires the buttons, builds the dots from the adapter count and opens the favourites
 * store. Only after that does it select a page, because selecting a page repaints dots and buttons
 * that must already exist. Header taps move the pager, and swipes report back through
 * onPageSelected; the star toggles this screen's favourites entry, and the store stays open until
 * onDestroyView.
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

import app.about.GainRatioAboutFragment;
import app.circuit.DecibelRatioFragment;
import app.formulas.DecibelFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Gain ratio screen. Its pager swipes between the about page, the decibel ratio calculator and
 * the formula page.
 *
 */
public class AmplifierOutputFragment extends Fragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    // Favourite details
    private String favoriteKey;
    /**
     * Name, description and category saved with the favourite entry; they are set once in
     * initViews from resource arrays and strings.
     */
    private String itemName;
    private String itemDescription;
    private String category;

    // Variables
    private int dotCount;
    /**
     * One indicator per pager page, sized from the adapter count in setupDots; onPageSelected
     * indexes it by page position, so its length must match getCount.
     */
    private ImageView[] dotViews;
    private View rootView;
    private Context context;
    /**
     * Cached favourite state, read again from the store before each toggle rather than trusted
     * across taps.
     */
    private boolean isFavourite;
    private int starOnRes;
    private int starOffRes;
    private ViewPager viewPager = null;
    private AmplifierPagerAdapter pagerAdapter;
    /**
     * Opened in initViews and closed and cleared in onDestroyView, so it is usable only while the
     * fragment's view exists.
     */
    private FavoritesStore favouritesStore;
    /**
     * Only the buttons whose background or image changes after setup are kept as fields; the
     * hidden ones stay local to initViews.
     */
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;

    // Pager adapter
    class AmplifierPagerAdapter extends FragmentPagerAdapter {

        public AmplifierPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new page fragment for positions 0 to 2, in the order about, calculator,
         * formula. The pager only asks for positions below getCount, so the null default is not
         * returned. This order must stay in step with the indexes used in setupDots,
         * onPageSelected and onClick.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new GainRatioAboutFragment();
                    break;
                case 1:
                    fragment = new DecibelRatioFragment();
                    break;
                case 2:
                    fragment = new DecibelFormulaFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Sets both the pager size and the number of dots that setupDots creates.
            return 3;
        }
    }

    /**
     * Must run after the adapter exists, since setupDots reads its count, and before any page is
     * selected, because selection touches the dots and buttons set up here.
     */
    private void initViews()
    {
        // Favourite item details setup.
        favoriteKey = getClass().getName();
        // Index 1 picks this screen's entry, so the name and description arrays must list items in
        // the same order. The key above is the full class name, so renaming or moving the class no
        // longer matches saved entries.
        itemName = getResources().getStringArray(R.array.amplifiers_menu)[1];
        itemDescription = getResources().getStringArray(R.array.amplifiers_menu_disc)[1];
        category = getString(R.string.amplification);

        context = getContext();
        TextView label = rootView.findViewById(R.id.tvOutputFragmentLabel);
        label.setText(getString(R.string.gain_ratio));

        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Set listeners
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Change color of button.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // Hide
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();

        // Let's load the favourites data store
        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;

        // A new store is opened on each view creation and closed in onDestroyView, giving one open
        // and one close per view.
        favouritesStore = new FavoritesStore(context);
        favouritesStore.open();

        // Is this already a favourite?
        isFavourite = favouritesStore.isFavorite(favoriteKey);

        // Exactly one of the two checks matches, so the star starts in the state read from the
        // store.
        if (isFavourite)
            favoriteButton.setImageResource(starOnRes);

        if (!isFavourite)
            favoriteButton.setImageResource(starOffRes);

    }

    /**
     * Creates one unselected dot per page and appends each to the dots panel with 8-pixel side
     * margins, so three pages give three dots, before marking the opening page's dot.
     */
    private void setupDots()
    {
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(getContext());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(8, 0, 8, 0);
            LinearLayout sliderDotsPanel = rootView.findViewById(R.id.viewPagerCountDots);
            sliderDotsPanel.addView(dotViews[i], params);

        }

        // 0 is the about page
        // 1 is the calculator
        // 2 is the formula
        // The calculator, page 1, is the opening page.
        dotViews[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Clearing every dot and button first removes the old highlight without tracking which page
     * was shown before. For example, a swipe from the calculator to the formula page clears dot 1
     * and the calculator button, then marks dot 2 and the formula button.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < dotCount; i++) {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // position stays below dotCount, because the pager and the dot array both take their size
        // from the same adapter count.
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // Set all buttons to default background color
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        // Change color of button.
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
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A header tap only asks the pager to change page; when the page actually changes, the pager
     * calls onPageSelected, which repaints the dots and buttons. The background set in each case
     * keeps the tapped button highlighted even when no selection callback follows, as when the
     * current page's button is tapped again.
     */
    @Override
    public void onClick(View v) {

        // Set the view pager and change color of button.
        switch (v.getId()) {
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
            // The stored state is read fresh on each tap. isFavourite is not changed inside the
            // two branches below, so only one of them runs and the second cannot undo the first.
            case R.id.ibOutputFragmentFavoriteButton:
                // Does this item exist in the data store.
                isFavourite = favouritesStore.isFavorite(favoriteKey);

                // If not we save it.
                if (!isFavourite) {

                    // Change star button to on.
                    favoriteButton.setImageResource(starOnRes);

                    // Save to data store.
                    favouritesStore.addFavorite(favoriteKey, itemName, itemDescription, category);

                    // Inform the user.
                    Toast.makeText(context,  itemName + " added to favourites", Toast.LENGTH_SHORT).show();

                }

                // If it exists we remove from the data store.
                if (isFavourite) {

                    // Change star button to off.
                    favoriteButton.setImageResource(starOffRes);

                    // Remove from data store
                    favouritesStore.removeFavorite(favoriteKey);

                    // Inform the user.
                    Toast.makeText(context,  itemName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it, because the fragment framework adds the
        // returned view to the container.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // Sets the page transformer used while swiping
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager nests the page fragments under this fragment rather than
        // under the activity.
        pagerAdapter = new AmplifierPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Initialize general views
        initViews();

        // On first creation the calculator page is selected, and the pager reports that change
        // through onPageSelected, which is why initViews has to run first. After a restore,
        // onPageSelected is called directly with the pager's current item so the dots and buttons
        // match it.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1);
        } else {
            onPageSelected(viewPager.getCurrentItem());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check and clearing keep this to one close per open, even if it runs again
        // without a new initViews.
        if (favouritesStore != null) {
            favouritesStore.close();
            favouritesStore = null;
        }
        super.onDestroyView();
    }

}
