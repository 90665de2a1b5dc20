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

import app.about.ReactanceAboutFragment;
import app.circuit.ReactanceFragment;
import app.formulas.ReactanceFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Hosts the about, calculator and formula pages of the reactance screen in a swipeable pager with
 * page dots, page buttons and a favourite toggle. The public no-argument constructor lets the
 * framework recreate it.
 */
public class AcCircuitsOutputFragment2 extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View rootView;
    private ViewPager viewPager = null;

    private AcCircuitsPagerAdapter pagerAdapter;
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

    // Required empty public constructor
    public AcCircuitsOutputFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer()); //setting page transformer for swipe effect
        //Creates a new pager adapter for the ViewPager
        pagerAdapter = new AcCircuitsPagerAdapter(getChildFragmentManager());
        //setting the viewpager adapter and page listener
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before initViews, because setupDots takes the dot count from
        // pagerAdapter.getCount().
        viewPager.addOnPageChangeListener(this);

        // get references to views and initialize them
        initViews();

        // When state is restored the ViewPager returns to its saved page on its own, so the
        // calculator page is chosen only on a fresh start.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1); // start on the calculator page
        } else {
            // The pager still shows page 0 here; restoring another page fires onPageSelected.
            onPageSelected(viewPager.getCurrentItem());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        favourites.close();
        super.onDestroyView();
    }

    /*
     * Method to initialise views on create
     */

    private void initViews() {


        // The class name, including its trailing 2, is the favourites key, so a rename orphans any
        // saved favourite.
        favouriteKey = getClass().getName(); //get string detail = className
        // Index 0 is this screen's entry in the AC circuits menu, and the description array must
        // keep its text at the same index.
        title = getResources().getStringArray(R.array.ac_circuits_menu)[0];
        description = getResources().getStringArray(R.array.ac_circuits_menu_disc)[0];
        sectionName = getString(R.string.ac_circuits);
        //get context for getting drawables
        context = getContext();

        //header
        TextView headerLabelTV = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        headerLabelTV.setText(getString(R.string.reactance));

        //buttons for about, calculator, formula, favourite and the unused buttons
        calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favouriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //adding click listeners to the buttons for calculator,about,formula and favourite buttons
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);

        // highlight the calculator button and hide the unused buttons
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // GONE also frees the space of the unused buttons in the layout.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Creates the filled and unfilled dots.
        setupDots();


        // star drawables for the favourite button
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //load the favourite store details and check if the current class (favourite detail) we are in
        //is part of the favourites
        favourites = new FavoritesStore(context); //init favourite store
        // The membership lookup follows open() on the freshly created store.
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
                // Tapping the button of the page already shown selects nothing new and fires no
                // onPageSelected, so the highlight is set directly here.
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
                // Each click re-reads the store instead of relying on the value set in initViews,
                // so the toggle follows whatever the store holds now.
                isFavourite = favourites.isFavorite(favouriteKey); //checks if current detail is part of the favourites list
                // do stuff based on the value
                if (!isFavourite) {
                    favouriteButton.setImageResource(starOnResId); //set icon image to ON
                    favourites.addFavorite(favouriteKey, title, description, sectionName); //Add the detail to the favourites
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                // isFavourite keeps the value read before the first branch, so only one of the two
                // branches runs per click. Assigning it inside the add branch would make a single
                // click add and then remove the entry.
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
        // Every dot begins unselected, and dots[1] is then marked for start page 1, so at least
        // two pages are required.
        for(int i = 0; i < dotCount; i++){
            // Executes for each item and moves to next one if there
            dots[i] = new ImageView(this.getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, not dp, so the 8 px spacing shrinks on denser displays.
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
        // position stays below getCount(), which is the size of the dots array.
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //buttons

        //set All button to default
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        //highlight the button that matches the current position
        switch (position) {
            // Cases follow the page order built in getItem: about, calculator, formula.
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
    class AcCircuitsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Constructor for the fragment pager adapter
         *
         * @param fm is the fragment manager which manages the fragments
         */
        public AcCircuitsPagerAdapter(FragmentManager fm) {
            // fm is the child manager of this fragment, so the pages belong to it and are restored
            // together with it.
            super(fm);
        }

        @Override
        public int getCount() {
            // Has to equal the number of cases in getItem and the three page buttons, since the
            // dots and onPageSelected are sized from this value.
            return 3;
        }

        /**
         * FragmentPagerAdapter creates each page once through this method and reuses it afterwards
         * instead of calling it on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            /* Returns the fragment for the given page position
             */
            Fragment fragment;
            switch(position) {
                case 0:
                    fragment = new ReactanceAboutFragment();
                    break;
                case 1:
                    fragment = new ReactanceFragment();
                    break;
                case 2:
                    fragment = new ReactanceFormulaFragment();
                    break;
                // Never hit while getCount is 3. A larger position would return null to the pager.
                default: return null;
            }
            return fragment;
        }
    }
}
