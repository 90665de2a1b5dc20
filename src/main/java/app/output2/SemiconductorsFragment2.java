/*
 * Hosts a three-page swipe screen for a display driver: page 0 is its about text, page 1 the LED
 * calculator and page 2 a formula page, opening on page 1. onCreateView builds the formula
 * fragment with its raw-resource arguments, attaches the pager and adapter, runs setupControls to
 * hide unused buttons, build the dots and open a FavoritesStore, and then picks the starting page.
 * onPageSelected keeps the dots and the three page buttons in step with the pager. onClick either
 * moves the pager or toggles the favourite entry keyed by the class name, and onDestroyView closes
 * the store.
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

import app.circuit.LedCalculatorFragment;
import app.about.DisplayDriverAboutFragment;
import favorites.FavoritesStore;
import app.formulas.ConversionFormulaFragment2;
import app.pager.CubePageTransformer;

/**
 * Serves as its own click listener and page-change listener, so button presses and page changes
 * both act on the views and store set up in onCreateView and setupControls.
 */
public class SemiconductorsFragment2 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Root of the inflated layout; setupControls and setupDots find their child views through it.
	 */
	private View view;
    private ViewPager viewPager = null;
    private SemiconductorsPagerAdapter pagerAdapter;
    /**
     * Copied from the adapter's page count in setupDots and used as the loop bound in
     * onPageSelected.
     */
    private int numberOfPages;
    private ImageView[] dotViews;
    private ImageButton ibCalculatorButton;
    private ImageButton ibAboutButton;
    private ImageButton ibFormulaButton;
    private ImageButton ibFavButton;

    /**
     * Built once per onCreateView and returned by the adapter for position 2, so its arguments are
     * attached before the pager can ask for it.
     */
    private ConversionFormulaFragment2 formulaFragment;

    /**
     * Assigned in setupControls before setupDots, which loads the dot drawables through it.
     */
    private Context context;

    /**
     * Fully qualified class name, for example app.output2.SemiconductorsFragment2, used as the
     * favourites key.
     */
    private String className;
    private String title;
    private String description;
    private String category;

    /**
     * Opened in setupControls and closed and cleared in onDestroyView.
     */
    private FavoritesStore favs;

    private int starOnResId;
    private int starOffResId;

    /**--------------------------------------------------------------------------------------------
     * The others methods.
     * --------------------------------------------------------------------------------------------
     */
    private void setupControls() {
        className = this.getClass().getName();

        String[] menuTitle = getResources().getStringArray(R.array.semiconductors_menu);
        String[] menuDiscription = getResources().getStringArray(R.array.semiconductors_menu_disc);

        // Entry 8 of the semiconductor menu arrays supplies the title and description stored with
        // the favourite, so both arrays need at least nine items.
        title = menuTitle[8];
        description = menuDiscription[8];
        category = getString(R.string.semiconductors);
        // Set before setupDots below, because the dot drawables and the store both need it.
        context = getActivity();

        String label = getString(R.string.display_driver);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(label);
        ibCalculatorButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConverterButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReferenceButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentReferenceButton);
        ibAboutButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentAboutButton);
        ibFormulaButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentFormulaButton);
        ibFavButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibOutputFragmentPinOutButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentPinOutButton);

        ibCalculatorButton.setOnClickListener(this);
        ibAboutButton.setOnClickListener(this);
        ibFormulaButton.setOnClickListener(this);
        ibFavButton.setOnClickListener(this);

        // The calculator button starts pressed because page 1, the calculator, is the opening
        // page.
        ibCalculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // Converter, reference and pin-out have no page here; the calculator, about, formula and
        // favourite buttons stay.
        ibConverterButton.setVisibility(View.GONE);
        ibReferenceButton.setVisibility(View.GONE);
        ibOutputFragmentPinOutButton.setVisibility(View.GONE);

        setupDots();

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;

        favs = new FavoritesStore(context);
        favs.open();

        // The star icon follows the stored state each time the view is built; exactly one of the
        // two checks below matches.
        boolean found = favs.isFavorite(className);

        if(found == true) {
            ibFavButton.setImageResource(starOnResId);
        }

        if(found == false) {
            ibFavButton.setImageResource(starOffResId);
        }
    }

    private void setupDots() {
        // With the adapter's count of 3, this builds three dots.
        numberOfPages = pagerAdapter.getCount();
        dotViews = new ImageView[numberOfPages];
        for(int i = 0; i < numberOfPages; i++) {
            dotViews[i] = new ImageView(getActivity());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 on each side leaves 16 pixels between neighbouring dots.
            params.setMargins(8, 0, 8, 0);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
            linearLayout.addView(dotViews[i], params);
        }

        // Index 1 matches the calculator page shown on a fresh start, so the adapter must have at
        // least two pages.
        dotViews[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Leave blank
		
	}

    /**--------------------------------------------------------------------------------------------
     * Methods that we have to implement for the view pager
     * --------------------------------------------------------------------------------------------
     */

	@Override
	public void onPageScrollStateChanged(int state) {
		// Leave blank
	}

    /** --------------------------------------------------------------------------------------------
     * Click events for the top control buttons
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            // Buttons map to adapter positions, not screen order: calculator goes to 1, about to 0
            // and formula to 2.
            case R.id.ibOutputFragmentCalculatorButton:
                viewPager.setCurrentItem(1);
                ibCalculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(0);
                ibAboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(2);
                ibFormulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            // found is read once, so exactly one branch below runs. Example: already a favourite,
            // so found is true, the star turns off, the entry under className is removed and a
            // toast shows the title followed by " removed from favourites".
            case R.id.ibOutputFragmentFavoriteButton:
                boolean found = favs.isFavorite(className);

                if(found == false) {
                    ibFavButton.setImageResource(starOnResId);
                    favs.addFavorite(className, title, description, category);
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                if(found == true) {
                    ibFavButton.setImageResource(starOffResId);
                    favs.removeFavorite(className);
                    Toast.makeText(context, title + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        } // End switch
    }
    /** --------------------------------------------------------------------------------------------
     * Here we use this to keep track of which view is selected
     * ---------------------------------------------------------------------------------------------
     */
	@Override
	public void onPageSelected(int page) {
		// 0 is the first page.
        for(int i = 0; i < numberOfPages; i++) {
            // All dots are reset before the selected one is lit; page must lie between 0 and
            // numberOfPages - 1.
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        dotViews[page].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // All three page buttons are cleared first; the switch then presses the one for the page,
        // using the same mapping as onClick.
        ibCalculatorButton.setBackgroundResource(R.drawable.listview_background);
        ibAboutButton.setBackgroundResource(R.drawable.listview_background);
        ibFormulaButton.setBackgroundResource(R.drawable.listview_background);

        switch(page) {
            case 0:
                ibAboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 1:
                ibCalculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 2:
                ibFormulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        } // End switch
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.output_fragment, container, false);

        // A new formula fragment each time the view is built; the adapter hands out this instance
        // at position 2.
        formulaFragment = new ConversionFormulaFragment2();

        Bundle formulaArgs = new Bundle();

        // Two raw resource IDs go in under the keys formula_info and formula and are attached as
        // the fragment's arguments just below.
        formulaArgs.putInt("formula_info", R.raw.lm3915_formula_info);
        formulaArgs.putInt("formula", R.raw.lm3915_formula);

        formulaFragment.setArguments(formulaArgs);

		viewPager = (ViewPager) view.findViewById(R.id.outputFragmentContainer);

        viewPager.setPageTransformer(true, new CubePageTransformer());

		// Uses the child fragment manager, so the page fragments belong to this fragment.
		pagerAdapter = new SemiconductorsPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(this);

		// Must run before the starting page is chosen: moving from page 0 to page 1 fires
		// onPageSelected, which reads dotViews and the buttons set up here.
		setupControls();

        // A fresh start moves to page 1; on recreation the highlight is applied for whatever page
        // the pager reports, replacing the page-1 defaults from setupControls.
        if(savedInstanceState == null) {
            viewPager.setCurrentItem(1);
        } else {
            onPageSelected(viewPager.getCurrentItem());
        }

		return view;
	}

	@Override
	public void onDestroyView() {
		// The store is opened again in setupControls each time the view is created.
		if(favs != null) {
			// The null check makes a second call skip the close; clearing the field marks the
			// store as closed.
			favs.close();
			favs = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Supplies the three pages by position; FragmentPagerAdapter asks getItem only for a page the
	 * child fragment manager does not already hold.
	 */
	class SemiconductorsPagerAdapter extends FragmentPagerAdapter {
		
		public SemiconductorsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
 
        @Override
        public Fragment getItem(int position) {
        	//Returning the current tabs
            switch (position) {
                case 0:
                    return new DisplayDriverAboutFragment();
                case 1:
                    return new LedCalculatorFragment();
                case 2:
                    // Returns the instance prepared in onCreateView instead of a new one, so the
                    // arguments set there reach the pager.
                    return formulaFragment;
                default:
                    break;
            }
            // Reached only for positions outside 0 to 2, which the pager does not request while
            // getCount returns 3.
            return null;
        }
        @Override
        public int getCount() {
            //This is the number of tabs
            return 3;
        }
    }
}
