/*
 * Shows the LM317 regulator tool as a three-page swipeable pager with a cube transition, a row of
 * indicator dots and a toolbar whose buttons jump to the about (0), calculator (1) and formula (2)
 * pages. onCreateView builds the pager and adapter first, then setupViews wires the toolbar,
 * builds the dots from the adapter's page count and opens the favourites store. The pager then
 * lands on the calculator page, or onPageSelected repaints dots and highlights for the item the
 * pager reports. The favourite button toggles this screen's stored entry, and the store stays open
 * until onDestroyView closes it.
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

import app.about.Lm317AboutFragment;
import app.circuit.RegulatorLm317Fragment;
import favorites.FavoritesStore;
import app.formulas.RegulatorLm317FormulaFragment;
import app.pager.CubePageTransformer;

/**
 * Acts as its own page-change and click listener, so pager callbacks and toolbar clicks share the
 * dots, buttons and favourite fields below.
 */
public class Lm317OutputFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View rootView;
    private ViewPager viewPager = null;
    private Lm317PagerAdapter pagerAdapter;
    /**
     * One indicator view per adapter page, indexed by page position; filled by setupDots and read
     * by onPageSelected.
     */
    private ImageView[] dots;
    private int dotCount;
    private Context context;
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;
    /**
     * fragmentKey identifies this screen in the favourites store; the other three strings are the
     * display data stored with it when it is added.
     */
    private String fragmentKey, menuTitle, menuDescription, pageTitle;
    /**
     * Cached favourite flag; onClick re-reads it from the store before toggling instead of
     * trusting this value.
     */
    private boolean isFavorite;
    private FavoritesStore favorites;
    private int starOnRes, starOffRes;

    /**
     * Must run after the adapter is created, because setupDots sizes the dot row from
     * pagerAdapter.getCount(), and before any call to onPageSelected, which uses the dots and
     * buttons assigned here.
     */
    private void setupViews() {
        // The runtime class name is the key, so each output screen class gets its own favourites
        // entry.
        fragmentKey = getClass().getName();
        String[] menuNames = getResources().getStringArray(R.array.power_supply_menu);
        // Index 4 picks this screen's entry from the power supply menu; the description array is
        // read at the same index, so both arrays must keep the same order.
        menuTitle = menuNames[4];
        String[] menuDescriptions = getResources().getStringArray(R.array.power_supply_menu_disc);
        menuDescription = menuDescriptions[4];
        pageTitle = getString(R.string.power_supply);

        // context is assigned before setupDots, which reads this field for the dot drawables;
        // moving it below that call would leave the field null while the dots are built.
        context = getContext();
        TextView outputFragmentLabel = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        outputFragmentLabel.setText(getString(R.string.regulator_lm317));
        calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        // Only these four buttons get this fragment as listener, and onClick switches on their
        // ids.
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // The calculator button starts highlighted to match the initial page 1; onPageSelected
        // later resets and reassigns this highlight.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // The shared output_fragment layout also holds converter, reference and pin-out buttons,
        // which have no page here, so GONE removes them from the row instead of leaving empty
        // gaps.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();

        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        favorites = new FavoritesStore(context);
        // Opens before isFavorite, so a saved favourite shows the filled star.
        favorites.open();
        isFavorite = favorites.isFavorite(fragmentKey);
        // Both checks test the same unchanged value, so exactly one star image is set.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnRes);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffRes);
        }

    }

    // One indicator dot per page; the calculator page starts selected.
    private void setupDots() {
        // The count comes from the adapter, so the dot row follows getCount, here 3.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            // Each call adds new dots to the holder, so running this method twice would append a
            // second row of dots.
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: 8 on each side puts 16 px between neighbouring dots whatever
            // the screen density.
            params.setMargins(8, 0, 8, 0);
            LinearLayout dotsHolder = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            dotsHolder.addView(dots[i], params);
        }

        // Index 1 is the calculator page; with getCount at 3 the dots start as off, on, off.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each page button moves the pager to its page; the mapping about 0, calculator 1, formula 2
     * must match getItem and the switch in onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibOutputFragmentAboutButton:
                // setCurrentItem can trigger onPageSelected, which clears every highlight; setting
                // the background afterwards keeps this button marked even when the page does not
                // change and no selection callback arrives.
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
            case R.id.ibOutputFragmentFavoriteButton:
                // The flag is re-read from the store so the toggle follows what is saved; neither
                // branch changes it, so exactly one of the two ifs runs per click.
                isFavorite = favorites.isFavorite(fragmentKey);
                if (!isFavorite) {
                    favoriteButton.setImageResource(starOnRes);
                    // Adding stores the key with title, description and page title; removal below
                    // needs only the key.
                    favorites.addFavorite(fragmentKey, menuTitle, menuDescription, pageTitle);
                    Toast.makeText(context, menuTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffRes);
                    favorites.removeFavorite(fragmentKey);
                    Toast.makeText(context, menuTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Repaints everything from position alone: every dot is reset before the one at position is
     * filled, and all three buttons are reset before the matching one is highlighted. For example,
     * position 2 fills dots[2] and highlights only the formula button.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotCount; i++)
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new Lm317PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // setupViews must follow setAdapter, because setupDots reads pagerAdapter, and must come
        // before the branch below, which can reach onPageSelected and its dots and buttons.
        setupViews();
        // First creation moves to the calculator page; on recreation onPageSelected is called with
        // whatever item the pager reports, so dots and highlights match it instead of the page-1
        // defaults setupViews just set.
        if (savedInstanceState == null)
            viewPager.setCurrentItem(1);
        else
            onPageSelected(viewPager.getCurrentItem());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each onCreateView opens a new store in setupViews, and this close pairs with that open.
        favorites.close();
        super.onDestroyView();
    }

    /**
     * FragmentPagerAdapter keeps created page fragments in the fragment manager, so getItem builds
     * a fragment only for a page that has none yet.
     */
    class Lm317PagerAdapter extends FragmentPagerAdapter {

        public Lm317PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // setupDots sizes the dot array from this count, and the fixed indexes in onClick,
            // setupDots and onPageSelected rely on three pages.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 would return null; getCount keeps the pager from asking
            // for one.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Lm317AboutFragment();
                    break;
                case 1:
                    fragment = new RegulatorLm317Fragment();
                    break;
                case 2:
                    fragment = new RegulatorLm317FormulaFragment();
                    break;
            }
            return fragment;
        }
    }
}
