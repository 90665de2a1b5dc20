/*
 * Hosts a three-page swiping view for one DC circuit: page 0 is an about page, page 1 the
 * calculator and page 2 the formulas, with a row of dot indicators and toolbar buttons that mirror
 * the current page. onCreateView builds the ViewPager and its adapter first, then runs setupViews,
 * which needs the adapter's page count for the dots and opens a FavoritesStore that stays open
 * until onDestroyView closes it. Page changes flow through onPageSelected, which recolours the
 * dots and highlights the matching button; button taps move the pager, and the star button toggles
 * this class's entry in the favourites store.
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
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import app.about.WheatstoneAboutFragment;
import app.circuit.WheatstoneBridgeFragment;
import app.formulas.WheatstoneFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class DcCircuitsOutputFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager = null;
    private View rootView;
    private DcCircuitsPagerAdapter pagerAdapter;
    /**
     * Kept as fields because onPageSelected resets and re-highlights them on every page change.
     */
    private ImageButton calculatorButton,
            aboutButton,
            formulaButton,
            favouriteButton;
    /**
     * One indicator dot per adapter page, built in setupDots; dotCount bounds the repaint loop in
     * onPageSelected.
     */
    private int dotCount;
    private ImageView[] dots;
    private Context context;
    /**
     * Cached favourite status, re-read from the store on every star tap before it is used.
     */
    private boolean isFavourite;
    private FavoritesStore favourites;
    private int starOnId, starOffId;
    /**
     * Data saved with a favourite: the fully qualified class name is the key, the other three are
     * the text stored beside it.
     */
    private String className,
            circuitName, circuitDescription, circuitTitle;

    private void setupViews() {

        // The runtime class name is used as the favourite key, so the lookup and the add and
        // remove calls all use the same string.
        className = getClass().getName();
        // Name and description are taken from entry 5 of the DC circuits menu title and
        // description arrays.
        circuitName = getResources().getStringArray(R.array.dc_circuits_menu)[5];
        circuitDescription = getResources().getStringArray(R.array.dc_circuits_menu_disc)[5];
        circuitTitle = getString(R.string.dc_circuits);

        // Must be set before setupDots, which loads the dot drawables through it.
        context = getActivity();

        TextView tvLabel = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(getString(R.string.wheatstone_bridge));

        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favouriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);

        // Starts with the calculator button highlighted, matching page 1, which onCreateView
        // selects on first creation.
        calculatorButton
                .setBackgroundResource(R.drawable.main_listview_pressed);
        // The converter, reference and pin-out buttons of the shared layout are hidden here, and
        // they stay locals since nothing else touches them.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Reads pagerAdapter, so onCreateView must create and set the adapter before calling
        // setupViews.
        setupDots();

        starOnId = R.drawable.star_on;
        starOffId = R.drawable.star_off;

        // Opened here and closed in onDestroyView; the star icon is then set from the stored state
        // on every view creation.
        favourites = new FavoritesStore(context);
        favourites.open();
        isFavourite = favourites.isFavorite(className);

        if (isFavourite) {
            favouriteButton.setImageResource(starOnId);
        }

        if (!isFavourite) {
            favouriteButton.setImageResource(starOffId);
        }

    }

    /**
     * Adds one non-selected dot per page to the indicator row with 8-pixel side margins, then
     * marks dot 1 as selected to match the calculator page. With getCount returning 3, this
     * creates dots 0, 1 and 2, and dot 1 is the middle one.
     */
    private void setupDots() {

        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(8, 0, 8, 0);

            LinearLayout layout = rootView.findViewById(R.id.viewPagerCountDots);

            layout.addView(dots[i], params);

        }

        dots[1].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {

        // Each button moves the pager to its page; when the page actually changes, setCurrentItem
        // also triggers onPageSelected, which repaints all three buttons and the dots.
        switch (v.getId()) {

            case R.id.ibOutputFragmentCalculatorButton:
                viewPager.setCurrentItem(1);
                calculatorButton
                        .setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(0);
                aboutButton
                        .setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(2);
                formulaButton
                        .setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFavoriteButton:

                // Re-read from the store on each tap instead of relying on the value cached in
                // setupViews.
                isFavourite = favourites.isFavorite(className);

                // isFavourite is not updated inside this branch, so exactly one of the two blocks
                // runs per tap: a class not yet stored is added with the star turned on, a stored
                // one is removed with the star turned off.
                if (!isFavourite) {
                    favouriteButton.setImageResource(starOnId);
                    favourites.addFavorite(className, circuitName, circuitDescription, circuitTitle);
                    Toast.makeText(context, circuitName + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                if (isFavourite) {
                    favouriteButton.setImageResource(starOffId);
                    favourites.removeFavorite(className);
                    Toast.makeText(context, circuitName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Repaints every dot as non-selected, then marks the one at position, so position must be
     * below dotCount. All three buttons are reset to the plain background and only the one for
     * this page is pressed: 0 about, 1 calculator, 2 formula.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
        }

        dots[position].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

        calculatorButton
                .setBackgroundResource(R.drawable.listview_background);
        aboutButton
                .setBackgroundResource(R.drawable.listview_background);
        formulaButton
                .setBackgroundResource(R.drawable.listview_background);

        switch (position) {

            case 0:
                aboutButton
                        .setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 1:
                calculatorButton
                        .setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 2:
                formulaButton
                        .setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater
                .inflate(
                        R.layout.output_fragment,
                        container,
                        false
                );

        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // Cube transformer animates page swipes; the true argument makes the pager draw its pages
        // in reverse order.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager makes the page fragments belong to this fragment, so they
        // live and are restored with it.
        pagerAdapter = new DcCircuitsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        setupViews();

        // First creation opens the calculator page; after recreation, onPageSelected is called
        // directly so the dots and buttons match whatever page the pager reports at this point.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1);
        } else {
            onPageSelected(viewPager.getCurrentItem());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store opened in setupViews; each onCreateView opens a new one, so every
        // opened store gets one close here.
        favourites.close();
        super.onDestroyView();
    }

    /**
     * Supplies the three pages; FragmentPagerAdapter keeps page fragments it has created in the
     * child manager and calls getItem only for a page that has none yet.
     */
    class DcCircuitsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public DcCircuitsPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This fixed count also sizes the dot row, and it must match the positions getItem
            // handles.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new WheatstoneAboutFragment();
                case 1:
                    return new WheatstoneBridgeFragment();
                case 2:
                    return new WheatstoneFormulaFragment();
                // Not reached while getCount returns 3, since the pager only asks for positions 0
                // to 2.
                default:
                    return null;
            }
        }
    }

}
