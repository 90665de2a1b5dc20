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

import app.about.RcFilterAboutFragment;
import app.circuit.RcFilterFragment;
import app.formulas.RcFilterFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Hosts the about, calculator and formula pages of the RC filter screen in a swipeable pager. It
 * also shows one dot per page, a button per page and a favourite toggle.
 */
public class FiltersOutputFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View rootView;
    private ViewPager viewPager = null;
    private FiltersPagerAdapter pagerAdapter;
    private ImageView[] dots;
    private int dotCount;

    private Context context;

    //buttons for about, calculator, formula and favourite
    private ImageButton aboutButton, calculatorButton, formulaButton, favouriteButton;

    // FavoritesStore
    private FavoritesStore favourites;
    private int starOnResId;
    private int starOffResId;

    private String favouriteKey;
    private String title;
    private String description;
    private String sectionName;
    private boolean isFavourite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer()); //setting page transformer for swipe effect
        //Creates a new pager adapter for the ViewPager
        pagerAdapter = new FiltersPagerAdapter(getChildFragmentManager());
        //setting the viewpager adapter and page listener
        viewPager.setAdapter(pagerAdapter);
        // The adapter has to be set before initViews, because setupDots sizes the dot array from
        // pagerAdapter.getCount().
        viewPager.addOnPageChangeListener(this);

        // get references to views and initialise them
        initViews();

        // On recreation the ViewPager restores its own page, so the calculator page is forced only
        // on first creation.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1); // start on the calculator page
        } else {
            onPageSelected(viewPager.getCurrentItem()); // page 0 is restored without a page-selected callback
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        favourites.close();
        super.onDestroyView();
    }

    /*method to initialise the views after being created and pager adapter is set. */
    private void initViews() {

        // The class name is the key in the favourites store, so renaming the class detaches any
        // stored favourite for this screen.
        favouriteKey = getClass().getName(); //get string key detail = className
        // Index 0 is this screen's entry, and the description array must hold its text at the same
        // index.
        title = getResources().getStringArray(R.array.filters_menu)[0];
        description = getResources().getStringArray(R.array.filters_menu_disc)[0];
        sectionName = getString(R.string.filters);
        context = getContext();  // current context

        //header
        TextView headerLabelTV = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        headerLabelTV.setText(getString(R.string.rc_filter));

        //buttons for about, calculator, formula, favourite and the unused buttons
        calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favouriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //adding click listeners to the buttons
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);

        // highlight the calculator button and hide the unused buttons
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // GONE, unlike INVISIBLE, leaves no empty space where the unused buttons were.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);
        // Creates the filled and unfilled dots.
        setupDots();

        // reference sets of drawable for use with icons
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //load the favourite store details and check if the current class (favourite detail) we are in
        //is part of the favourites
        favourites = new FavoritesStore(context); //init favourite store
        // The membership check runs only after open() on the newly built store.
        favourites.open();
        isFavourite = favourites.isFavorite(favouriteKey);
        //set the image in favourite display accordingly
        if (isFavourite) {
            favouriteButton.setImageResource(starOnResId);
        }
        if (!isFavourite) {
            favouriteButton.setImageResource(starOffResId);
        }
    }

    /*method to click the imagebuttons, and switch pages */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibOutputFragmentAboutButton:
                // Clicking the button of the page already shown selects no new page and fires no
                // onPageSelected, so the highlight is set here too.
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
                // The state is read back from the store on every click instead of reusing the
                // value from initViews, so the toggle follows the stored entry even if it changed
                // after the view was built.
                isFavourite = favourites.isFavorite(favouriteKey); //checks if current detail is part of the favourites list
                // do stuff based on the value
                if (!isFavourite) {
                    favouriteButton.setImageResource(starOnResId); //set icon image to ON
                    favourites.addFavorite(favouriteKey, title, description, sectionName); //Add the detail to the favourites
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                // isFavourite is not reassigned inside the first branch, so this check still sees
                // the value read above and exactly one branch runs per click. Setting the field
                // after addFavorite() would make one click add and then remove.
                if (isFavourite) {
                    favouriteButton.setImageResource(starOffResId); //set icon image to OFF
                    favourites.removeFavorite(favouriteKey); //remove the detail from the favourites
                    Toast.makeText(context, title + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /* Method to put one dot per page below the viewpager. Method is called after adapter is set. */
    private void setupDots() {
        dotCount = pagerAdapter.getCount(); //assign the viewpager fragment count to a dotCount
        dots = new ImageView[dotCount];
        // Every dot starts unselected. After the loop dots[1] is marked because page 1 is the
        // start page, so the adapter must report at least two pages.
        for(int i = 0; i < dotCount; i++){
            // Executes for each item and moves to next one if there
            dots[i] = new ImageView(this.getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this 8 px gap gets physically smaller on denser screens.
            params.setMargins(8, 0, 8, 0);
            //adds margins b/n each dots
            LinearLayout dotContainer = rootView.findViewById(R.id.viewPagerCountDots);
            dotContainer.addView(dots[i], params);
        }
        // Calculator page is selected
        dots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    // ViewPager page change callbacks
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Not needed
    }

    // Updates Dot images and buttons on page change
    @Override
    public void onPageSelected(int position) {
        // looks for current position on scroll to alter the page dots
        for(int i = 0; i< dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        // position lies in 0 to getCount() - 1, the same range as the dots array.
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //buttons

        //set All button to default
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        //highlight the button that matches the current position
        switch (position) {
            // Positions map to buttons in the order getItem builds the pages: about, calculator,
            // formula.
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
        // not used
    }

    /*inner class to hold and initialise all the fragments */
    class FiltersPagerAdapter extends FragmentPagerAdapter{

        /**
         * Constructor for the fragment pager adapter
         *
         * @param fm is the fragment manager which manages the fragments
         */
        public FiltersPagerAdapter(FragmentManager fm) {
            // fm is this fragment's child manager, so the page fragments are owned and restored
            // with it rather than with the activity.
            super(fm);
        }

        @Override
        public int getCount() {
            // Keep this equal to the cases in getItem and to the three page buttons, since the dot
            // row and onPageSelected size themselves from it.
            return 3;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position and
         * reuses that instance afterwards, so a page is not rebuilt on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            /* Returns the fragment for the given page position
             */
            Fragment fragment;
            switch(position) {
                case 0:
                    fragment = new RcFilterAboutFragment();
                    break;
                case 1:
                    fragment = new RcFilterFragment();
                    break;
                case 2:
                    fragment = new RcFilterFormulaFragment();
                    break;
                // Not reached while getCount is 3. A position past the switch would hand null to
                // the pager.
                default: return null;
            }
            return fragment;
        }


    }
}
