/*
 * Shows a two-page swipeable pager under the temperature header: page 0 is a conversion fragment
 * and page 1 a formula fragment, each set up via an arguments bundle created in onCreateView.
 * onCreateView inflates the shared output layout and attaches the pager and adapter. It then runs
 * setupViews, which fills in the header, hides toolbar buttons this screen skips, builds one
 * indicator dot per page and loads the favourite state. Swipes and converter or formula button
 * taps all pass through onPageSelected, which aligns dots and button highlight with the shown
 * page. The favourites store is opened in setupViews and closed in onDestroyView.
 */
package app.output;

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

import app.area.ConversionFragment;
import app.formulas.ConversionFormulaFragment2;
import app.pager.CubePageTransformer;
import com.welvoza.electronicscalculatorpro.R;
import favorites.FavoritesStore;

public class TemperatureFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Root of the inflated layout; every lookup goes through it, so it is set in onCreateView
     * before setupViews or setupDots.
     */
    private View rootView;
    /**
     * The hosting activity, saved in setupViews; setupDots and onPageSelected use it to load dot
     * drawables.
     */
    private Context context;

    private ViewPager viewPager = null;

    /**
     * Made once per onCreateView; the adapter serves these exact instances as pages 0 and 1.
     */
    private ConversionFragment converterFragment;
    private ConversionFormulaFragment2 formulaFragment;

    /**
     * dotCount equals the adapter's page count (2) and dots keeps one ImageView per page, indexed
     * by position.
     */
    private int dotCount;
    private ImageView[] dots;

    private TemperaturePagerAdapter pagerAdapter;

    /**
     * The fully qualified class name is the key, so moving or renaming this class changes which
     * stored favourite it matches.
     */
    private String favoriteKey;
    private String itemName;
    private String itemDescription;
    private String categoryTitle;
    private ImageButton converterButton, formulaButton, favoriteButton;
    private FavoritesStore favoritesStore;
    /**
     * Last favourite lookup; onClick re-queries the store before toggling.
     */
    private boolean isFavorite;
    private int starOnRes, starOffRes;

    /**
     * Needs the adapter assigned in onCreateView first, because setupDots takes its page count.
     */
    private void setupViews() {
        favoriteKey = this.getClass().getName();
        // Name and description sit at index 9 of two parallel string arrays, so both arrays must
        // keep this entry there.
        itemName = getResources().getStringArray(R.array.converter_menu)[9];
        itemDescription = getResources().getStringArray(R.array.converter_menu_disc)[9];
        categoryTitle = getString(R.string.converters);

        // Assigned before setupDots below, which needs it for drawables.
        context = getActivity();
        TextView tvLabel = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(getString(R.string.temperature));
        ImageButton calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Only these three buttons receive clicks; the other toolbar buttons are hidden below.
        converterButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Page 0 opens first, so its button starts highlighted.
        converterButton.setBackgroundResource(R.drawable.main_listview_pressed);

        calculatorButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();
        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        // Opened here and closed in onDestroyView; onClick expects it open.
        favoritesStore = new FavoritesStore(context);
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(favoriteKey);

        // Exactly one branch runs, so the star mirrors the stored state.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnRes);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffRes);
        }
    }

    /**
     * Adds one unselected dot per adapter page to the dots panel in page order, then fills dot 0
     * for the initial page.
     */
    private void setupDots() {
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins uses pixels, so these 8-pixel gaps stay fixed across densities.
            params.setMargins(8, 0, 8, 0);

            LinearLayout sliderDotsPanel = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            sliderDotsPanel.addView(dots[i], params);
        }

        // With the adapter reporting two pages, index 0 exists.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    /**
     * Scroll offsets and state changes are ignored; onPageSelected does the paging work.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ibOutputFragmentConverterButton:
                // A real page change also fires onPageSelected, which resets dots and both button
                // backgrounds.
                viewPager.setCurrentItem(0);
                converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(1);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // isFavorite is not updated between the ifs, so one branch runs per click: stored
                // false turns the star on, adds the entry and toasts "added"; the next click reads
                // true and reverses it.
                isFavorite = favoritesStore.isFavorite(favoriteKey);
                if (!isFavorite) {
                    favoriteButton.setImageResource(starOnRes);
                    favoritesStore.addFavorite(favoriteKey, itemName, itemDescription, categoryTitle);
                    Toast.makeText(context, itemName + " added to favourites",
                            Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffRes);
                    favoritesStore.removeFavorite(favoriteKey);
                    Toast.makeText(context, itemName + " removed from favourites",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Clears all dots and both button backgrounds, then marks the chosen page, so one dot and
        // one button stay highlighted; position is 0 or 1 for this two-page adapter. Example:
        // swiping to 1 greys dot 0, fills dot 1 and presses the formula button.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        converterButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        switch (position) {
            case 0:
                converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 1:
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sequence matters: inflate, build child pages, connect the pager, then setupViews, which
        // depends on all three.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        converterFragment = new ConversionFragment();
        Bundle converterBundle = new Bundle();
        // The converter reads which conversion to show from this integer argument.
        converterBundle.putInt("conversion_type", 10);
        converterFragment.setArguments(converterBundle);

        formulaFragment = new ConversionFormulaFragment2();
        Bundle formulaBundle = new Bundle();
        // The formula page receives two raw resource ids rather than loaded content.
        formulaBundle.putInt("formula_info", R.raw.temp_formula_info);
        formulaBundle.putInt("formula", R.raw.temp_formula);
        formulaFragment.setArguments(formulaBundle);
        
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        // true reverses page drawing order; CubePageTransformer animates transitions.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager nests both pages in this fragment's lifecycle.
        pagerAdapter = new TemperaturePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // First creation forces page 0; after restore the pager's saved position stands.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Counterpart of the open in setupViews, releasing the store once per view lifetime.
        favoritesStore.close();
        super.onDestroyView();
    }

    /**
     * Fixed two-page adapter that returns the prebuilt fragments by position; any other position
     * returns null.
     */
    class TemperaturePagerAdapter extends FragmentPagerAdapter {

        public TemperaturePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return converterFragment;
                case 1:
                    return formulaFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
