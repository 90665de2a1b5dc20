/*
 * Hosts a three-page ViewPager for the capacitors screen, keeping dot indicators and three tab
 * buttons aligned with the page on display. onCreateView inflates the shared layout, sets the
 * adapter and registers this fragment as page listener, then setupViews wires the buttons, builds
 * the dots from the page count and loads the favourite state from a FavoritesStore. onClick either
 * moves the pager or toggles the favourite entry, while onPageSelected repaints the dots and
 * buttons on each page change. The store opened in setupViews is closed in onDestroyView.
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

import app.about.CapacitorsAboutFragment;
import app.circuit.CapacitorFragment;
import favorites.FavoritesStore;
import app.formulas.CapacitorsFormulaFragment;
import app.pager.CubePageTransformer;

public class SemiconductorsFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Built before setupViews, since setupDots takes the dot count from it.
     */
    private SemiconductorsPagerAdapter pagerAdapter;
    private ViewPager viewPager = null;
    /**
     * Matches the adapter's page count; onPageSelected walks exactly this many dots.
     */
    private int dotCount;
    private ImageView[] dotViews;
    private View rootView;
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;
    private Context context;

    private FavoritesStore favoritesStore;
    private int favoriteOnIcon, favoriteOffIcon;
    private boolean isFavorite;
    /**
     * className is the favourites key for this screen; the three other strings are saved alongside
     * it.
     */
    private String className, itemTitle, itemDescription, categoryName;

    private void setupViews() {
        // The runtime class name serves as the favourites key, so moving or renaming the class
        // loses earlier entries.
        className = getClass().getName();
        // Index 2 of both semiconductors menu arrays supplies the stored title and description, so
        // that entry must keep its position.
        itemTitle = getResources().getStringArray(R.array.semiconductors_menu)[2];
        itemDescription = getResources().getStringArray(R.array.semiconductors_menu_disc)[2];
        categoryName = getString(R.string.semiconductors);
        // Needed by setupDots to load drawables, so it is assigned first.
        context = getActivity();
        ((TextView) rootView.findViewById(R.id.tvOutputFragmentLabel)).
                setText(getString(R.string.capacitors));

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

        // Page 1 is the starting page, so the calculator button begins highlighted.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // The shared layout's other buttons have no page on this screen and are removed from the
        // layout.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();

        favoriteOnIcon = R.drawable.star_on;
        favoriteOffIcon = R.drawable.star_off;
        favoritesStore = new FavoritesStore(context);
        // Remains open until onDestroyView; each favourite tap in onClick reads and updates it.
        favoritesStore.open();
        // Saves the stored state in isFavorite while choosing the star icon; exactly one branch
        // applies.
        if ((isFavorite = favoritesStore.isFavorite(className))) {
            favoriteButton.setImageResource(favoriteOnIcon);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(favoriteOffIcon);
        }
    }

    private void setupDots() {
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(getActivity());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins in pixels: 8 on each side horizontally, none vertically.
            params.setMargins(8, 0, 8, 0);

            LinearLayout sliderDotsPanel = rootView.findViewById(R.id.viewPagerCountDots);
            sliderDotsPanel.addView(dotViews[i], params);
        }
        // Selects the dot for the starting page 1; with three dots this index is in range.
        dotViews[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    /**
     * Scroll offsets are not used; only the final page in onPageSelected updates the indicators.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Sets the current screen position depending on selected button
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibOutputFragmentCalculatorButton:
                // Adapter order gives 0 about, 1 calculator, 2 formula. The background set here
                // holds the highlight even when the tapped page is already showing.
                viewPager.setCurrentItem(1);
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(0);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(2);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFavoriteButton:
                // The stored state is read fresh on each tap. When absent, the item is added and
                // isFavorite stays false, so removal is skipped; when present, only the removal
                // branch runs. Example: the first tap on an unsaved screen adds it with the star
                // on, the next tap removes it with the star off.
                if (!(isFavorite = favoritesStore.isFavorite(className))) {
                    favoriteButton.setImageResource(favoriteOnIcon);
                    favoritesStore.addFavorite(className, itemTitle, itemDescription, categoryName);
                    Toast.makeText(context, itemTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(favoriteOffIcon);
                    favoritesStore.removeFavorite(className);
                    Toast.makeText(context, itemTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets all dots so exactly one is selected afterwards; position must be below dotCount.
        for (int i = 0; i < dotCount; i++) {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // All three buttons return to the plain background before the switch marks the current
        // one.
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout that contains the ViewPager.
        rootView = inflater.inflate(
                R.layout.output_fragment, container, false);

        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // true reverses the drawing order of pages while CubePageTransformer animates them.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        pagerAdapter = new SemiconductorsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Registered before setCurrentItem below, so the initial move to page 1 is reported to
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
        // Requires the adapter for the page count and must precede setCurrentItem, since
        // onPageSelected relies on the dots and buttons it creates.
        setupViews();

        // A fresh start moves the pager from page 0 to page 1, which fires onPageSelected. After
        // recreation the restored page may not fire it, so onPageSelected is called directly to
        // match the indicators to that page.
        if (savedInstanceState == null)
            viewPager.setCurrentItem(1);
        else
            onPageSelected(viewPager.getCurrentItem());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The store is closed after the framework's view teardown; the field keeps its reference
        // once closed.
        if (favoritesStore != null) {
            favoritesStore.close();
        }
    }

    /**
     * Page order here must agree with the index switches in onClick and onPageSelected: 0 about, 1 calculator,
     * 2 formula.
     */
    class SemiconductorsPagerAdapter extends FragmentPagerAdapter {

        public SemiconductorsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages; the dot count and all index switches depend on it.
            return 3;
        }

        @Override
        public Fragment getItem(int pos) {
            // Positions outside 0 to 2 would return null; getCount keeps the pager from asking for
            // them.
            Fragment frag = null;

            switch (pos) {

                case 0:
                    frag = new CapacitorsAboutFragment();
                    break;
                case 1:
                    frag = new CapacitorFragment();
                    break;
                case 2:
                    frag = new CapacitorsFormulaFragment();
                    break;
            }
            return frag;
        }
    }
}
