/*
 * Drives the transformer ratios screen: a pager of three child fragments giving about, calculator
 * and formula pages, with a row of nav buttons, a dots row and a favourite star. onCreateView
 * wires the adapter, transformer and page listener, calls setupViews for the header, hidden
 * buttons, dots and favourites store, and then sets the start page. Every page change, whether
 * from a swipe or from onClick, lands in onPageSelected, which keeps the dot and the button
 * highlight on the same position. Favourites are stored under the class name through a
 * FavoritesStore that setupViews opens and onDestroyView closes.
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

import app.about.TransformerAboutFragment;
import app.circuit.TransformerFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;
import app.formulas.TransformerFormulaFragment;

public class TransformerRatiosOutputFragment extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context context;
    private View rootView;

    private String category;
    /**
     * Favourites key taken from the runtime class name, shared by the lookup in setupViews and the
     * toggle in onClick.
     */
    private String className;
    private String title;
    private String description;

    private ViewPager viewPager = null;
    private OutputPagerAdapter pageAdapter;

    private ImageButton calculatorButton;
    private ImageButton aboutButton;
    private ImageButton formulaButton;
    private ImageButton favoriteButton;


    private FavoritesStore favouritesStore;
    /**
     * Cached favourite flag; onClick rereads the store before acting, so a stale value here does
     * not pick the wrong toggle.
     */
    private boolean isFavourite;
    private int starOnResId;
    private int starOffResId;

    /**
     * Indexed by pager position, with one entry per page.
     */
    private ImageView[] pageDots;
    private int pageCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.output_fragment, container, false);


        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // The true flag reverses the page drawing order for the cube animation.
        viewPager.setPageTransformer(true, new CubePageTransformer());

        // Pages live in the child fragment manager, so they go with this fragment rather than
        // outliving it in the activity.
        pageAdapter = new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);

        // Must precede onPageSelected, which depends on the dots, the page count and the button
        // fields set in it.
        setupViews();

        //Open in calculator view (centre of 3), but only when not restoring a saved state.
        if (savedInstanceState == null) {
            // Index 1 must agree with pageDots[1] in createPageDots() and with the calculator
            // cases in onClick() and onPageSelected().
            viewPager.setCurrentItem(1);
        } else {
            // Restoring keeps the pager's saved page while setupViews has marked the calculator,
            // so onPageSelected is run to match them. Example: restored on position 2, it moves
            // the dot and the highlight from the calculator to the formula page.
            onPageSelected(viewPager.getCurrentItem());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the store opened by setupViews for this view.
        favouritesStore.close();
        super.onDestroyView();
    }

    /**
     * The page order here is shared with onClick() and onPageSelected(): 0 is about, 1 is calculator, 2 is
     * formula. Changing it means changing both switches.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter {

        public OutputPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // createPageDots uses this to size the dots array and the dots row.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a new fragment; FragmentPagerAdapter only asks for a position it has not yet
            // created.
            switch (position) {
                case 0:
                    return new TransformerAboutFragment();
                case 1:
                    return new TransformerFragment();
                case 2:
                    return new TransformerFormulaFragment();
            }
            // Only positions 0 to 2 are expected here, since getCount() returns 3.
            return null;
        }
    }

    /**
     * Needs rootView and pageAdapter from onCreateView, in that order.
     */
    private void setupViews() {
        //Class name is used as the favourites key:
        className = getClass().getName();

        //Add main menu items title and description for favourites:
        title = getResources().getStringArray(R.array.power_supply_menu)[0];
        // Read at the same index as the title, so the two power supply arrays must keep this tool
        // in matching slots.
        description = getResources().getStringArray(R.array.power_supply_menu_disc)[0];
        category = getString(R.string.power_supply);

        // Assigned before createPageDots and the store setup, which both need it.
        context = getActivity();

        TextView activityLabel = rootView.findViewById(R.id.tvOutputFragmentLabel);
        activityLabel.setText(getString(R.string.transformer_ratios));

        calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Only these four buttons route clicks to onClick; the hidden ones get no listener.
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Pre-marks the calculator for the start page; onPageSelected clears and resets this on
        // each page change.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // The shared layout also carries converter, reference and pin-out buttons, removed here
        // with GONE so they take no space.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        createPageDots();

        //Set up favourite button:
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        // A new store is made per view creation, matched by the close in onDestroyView.
        favouritesStore = new FavoritesStore(context);
        favouritesStore.open();
        isFavourite = favouritesStore.isFavorite(className);
        // The two checks cover both states, so the star always reflects the stored value.
        if (isFavourite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavourite) {
            favoriteButton.setImageResource(starOffResId);
        }
    }


    /**
     * Adds one dot per page to the dots row in order and selects the centre one to match the
     * calculator start page.
     */
    private void createPageDots() {
        pageCount = pageAdapter.getCount();
        pageDots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            pageDots[i] = new ImageView(getActivity());
            pageDots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so adjacent dots are 16 pixels apart.
            params.setMargins(8, 0, 8, 0);
            ((LinearLayout) rootView.findViewById(R.id.viewPagerCountDots)).addView(pageDots[i],
                    params);
        }
        // Index 1 assumes at least two pages with the calculator in the centre. A change to getCount() or
        // to the page order must update this.
        pageDots[1].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Nav buttons change page and highlight themselves; the favourite branch returns before the
     * shared highlight line.
     */
    @Override
    public void onClick(View view) {
        ImageButton button = null;

        switch (view.getId()) {
            case R.id.ibOutputFragmentCalculatorButton:
                // A real page change also triggers onPageSelected, which redoes the highlights.
                viewPager.setCurrentItem(1);
                button = calculatorButton;
                break;
            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(0);
                button = aboutButton;
                break;
            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(2);
                button = formulaButton;
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // Reread from the store so the toggle follows the saved state.
                isFavourite = favouritesStore.isFavorite(className);
                if (!isFavourite) {
                    favoriteButton.setImageResource(starOnResId);
                    favouritesStore.addFavorite(className, title, description, category);
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                // isFavourite keeps the value read before the first branch, so a tap runs only one
                // branch. Example: stored false adds the entry, turns the star on and shows the
                // added toast, and this check is skipped.
                if (isFavourite) {
                    favoriteButton.setImageResource(starOffResId);
                    favouritesStore.removeFavorite(className);
                    Toast.makeText(context, title + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Other ids are ignored.
                return;
        }
        // Only the tapped button is highlighted here; onPageSelected() clears all three before it highlights
        // one.
        button.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    //Called when a page becomes selected.
    @Override
    public void onPageSelected(int position) {

        //Show the order of page/fragment by selecting the appropriate nav dot:
        for (int i = 0; i < pageCount; i++) {
            // Resets every dot before marking one; position must be less than pageCount to index
            // the array.
            pageDots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
        }
        pageDots[position].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

        //Show the current page/fragment by selecting the appropriate nav icon:
        //Deselect all:
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);
        //Select based on position:
        ImageButton button = null;
        // Follows the adapter order: 0 about, 1 calculator, 2 formula.
        switch (position) {
            case 0:
                button = aboutButton;
                break;
            case 1:
                button = calculatorButton;
                break;
            case 2:
                button = formulaButton;
                break;
        }
        // Any other position leaves all three buttons cleared.
        if (button != null) {
            button.setBackgroundResource(R.drawable.main_listview_pressed);
        }
    }
}
