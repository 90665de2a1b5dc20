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

import app.about.PrintedCapacitorAboutFragment;
import app.circuit.IdentificationCalculatorFragment;
import app.formulas.CapPrintedFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Hosts the about, calculator and formula pages of the printed capacitor code screen in a
 * swipeable pager. It also shows page dots, a button per page and a favourite toggle.
 */
public class IdentificationOutputFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View rootView;
    private ViewPager viewPager = null;

    private IdentificationPagerAdapter pagerAdapter;
    private ImageView[] dots;
    private int dotCount;

    private Context context;

    //buttons for about, calculator, formula and favourite
    private ImageButton aboutButton, calculatorButton, formulaButton, favouriteButton;

    private String favouriteKey;
    private String title;
    private String description;
    private String sectionName;
    private boolean isFavourite;

    // FavoritesStore
    private FavoritesStore favourites;
    private int starOnResId;
    private int starOffResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer()); //setting page transformer for swipe effect
        //Creates a new pager adapter for the ViewPager
        pagerAdapter = new IdentificationPagerAdapter(getChildFragmentManager());
        //setting the viewpager adapter and page listener
        viewPager.setAdapter(pagerAdapter);
        // setupDots, reached through initViews, reads getCount() from the adapter, so the adapter
        // must already be in place here.
        viewPager.addOnPageChangeListener(this);

        // get references to views and initialize them
        initViews();

        // After recreation the ViewPager brings back its saved page itself, so page 1 is set only
        // when there is no saved state.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1); // start on the calculator page
        }

        return rootView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restored page may give no page-selected callback, so dots and buttons are synced here.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        favourites.close();
    }

    /*
     * Method to initialise views on create
     */

    private void initViews() {
        // The class name serves as the favourites key, so renaming this class loses the link to a
        // stored favourite.
        favouriteKey = getClass().getName(); //get string detail = className
        // Index 2 is this screen's place in the identification menu, and the description array has
        // to keep its text at the same index.
        title = getResources().getStringArray(R.array.identification_menu)[2];
        description = getResources().getStringArray(R.array.identification_menu_disc)[2];
        sectionName = getString(R.string.identification);
        //get context for getting drawables
        context = getContext();

        //header
        TextView headerLabelTV = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        headerLabelTV.setText(getString(R.string.capacitor_printed_code));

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
        // GONE keeps the unused buttons from taking any space in the layout.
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
        // The store is loaded before its membership check runs.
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
                // A click on the button of the current page selects nothing new and triggers no
                // onPageSelected, so the highlight is applied here as well.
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
                // The stored state is fetched again on each click rather than taken from
                // initViews, so the toggle matches the store even if the entry changed meanwhile.
                isFavourite = favourites.isFavorite(favouriteKey); //checks if current detail is part of the favourites list
                // do stuff based on the value
                if (!isFavourite) {
                    favouriteButton.setImageResource(starOnResId); //set icon image to ON
                    favourites.addFavorite(favouriteKey, title, description, sectionName); //Add the detail to the favourites
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                // This checks the same value read before the first branch, since nothing reassigns
                // isFavourite in between, so a click either adds or removes and never both.
                // Updating the field inside the add branch would undo the add on the same click.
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
        // All dots start unselected. Then dots[1] is marked to match the start page 1, which needs
        // at least two pages from the adapter.
        for(int i = 0; i < dotCount; i++){
            // Executes for each item and moves to next one if there
            dots[i] = new ImageView(this.getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the 8 px gap looks smaller on high-density screens.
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
        // The adapter only reports positions below getCount(), which is also the length of dots.
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //buttons

        //set All button to default
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        //highlight the button that matches the current position
        switch (position) {
            // Case order follows the page order in getItem: about, calculator, formula.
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
    class IdentificationPagerAdapter extends FragmentPagerAdapter{

        /**
         * Constructor for the fragment pager adapter
         *
         * @param fm is the fragment manager which manages the fragments
         */
        public IdentificationPagerAdapter(FragmentManager fm) {
            // fm is the child manager of this fragment, so the pages are attached to and restored
            // with it instead of with the activity.
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and the three page buttons, because the dot count
            // and onPageSelected rely on it.
            return 3;
        }

        /**
         * FragmentPagerAdapter asks for a fragment only once per position and keeps reusing it, so
         * this is not called on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            /* Returns the fragment for the given page position
             */
            Fragment fragment;
            switch(position) {
                case 0:
                    fragment = new PrintedCapacitorAboutFragment();
                    break;
                case 1:
                    fragment = new IdentificationCalculatorFragment();
                    break;
                case 2:
                    fragment = new CapPrintedFormulaFragment();
                    break;
                // Cannot be reached while getCount is 3. Any extra position would give the pager a
                // null fragment.
                default: return null;
            }
            return fragment;
        }

    }
}
