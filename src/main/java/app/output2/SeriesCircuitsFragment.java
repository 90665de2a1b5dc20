/*
 * Hosts a three-page swipe screen for series circuits: page 0 is its about text, page 1 the series
 * circuit calculator and page 2 its formulas, opening on page 1. onCreateView attaches the pager
 * and adapter, runs setupControls to hide unused buttons, build the dots and open a
 * FavoritesStore, and then picks the starting page. onPageSelected keeps the dots and the three
 * page buttons in step with the pager. onClick either moves the pager or toggles the favourite
 * entry keyed by the class name, and onDestroyView closes the store.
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

import app.circuit.SeriesCircuitFragment;
import app.about.SeriesCircuitsAboutFragment;
import favorites.FavoritesStore;
import app.formulas.SeriesCircuitsFormulaFragment;
import app.pager.CubePageTransformer;

/**
 * Serves as its own click listener and page-change listener, so button presses and page changes
 * both work on the fields set in onCreateView and setupControls.
 */
public class SeriesCircuitsFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Root of the inflated layout; setupControls and setupDots find their child views through it.
	 */
	private View view;
    private ViewPager viewPager = null;
    private SeriesCircuitsPagerAdapter pagerAdapter;
    /**
     * Copied from the adapter's page count in setupDots and used as the loop bound in
     * onPageSelected.
     */
    private int numberOfPages;
    private ImageView[] dotViews;

    private ImageButton ibCalculatorButton;
    private ImageButton ibAboutButton;
    private ImageButton ibFormulaButton;
    private ImageButton ibFavoriteButton;
    /**
     * Assigned in setupControls before setupDots, which loads the dot drawables through it.
     */
    private Context context;

    /**
     * Fully qualified class name, for example app.output2.SeriesCircuitsFragment, used as the
     * favourites key.
     */
    private String className;
    private String title;
    private String description;
    private String category;

    /**
     * Opened in setupControls each time the view is built and closed in onDestroyView.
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

        // Entry 0 of the semiconductor menu arrays supplies the title and description stored with
        // the favourite and shown in its toasts.
        title = menuTitle[0];
        description = menuDiscription[0];
        category = getString(R.string.semiconductors);
        // Set before setupDots below, because the dot drawables and the store both need it.
        context = getActivity();

        String label = getString(R.string.series_circuits);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(label);
        ibCalculatorButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConverterButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReferenceButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentReferenceButton);
        ibAboutButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentAboutButton);
        ibFormulaButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentFormulaButton);
        ibFavoriteButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibOutputFragmentPinOutButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentPinOutButton);

        ibCalculatorButton.setOnClickListener(this);
        ibAboutButton.setOnClickListener(this);
        ibFormulaButton.setOnClickListener(this);
        ibFavoriteButton.setOnClickListener(this);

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
            ibFavoriteButton.setImageResource(starOnResId);
        }

        if(found == false) {
            ibFavoriteButton.setImageResource(starOffResId);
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

        // Index 1 matches the calculator page shown on a fresh start.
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

            // found is read once, so exactly one branch below runs. Example: not yet a favourite,
            // so found is false, the star turns on, an entry is added under className with the
            // title, description and category, and a toast confirms it.
            case R.id.ibOutputFragmentFavoriteButton:
                boolean found = favs.isFavorite(className);

                if(found == false) {
                    ibFavoriteButton.setImageResource(starOnResId);
                    favs.addFavorite(className, title, description, category);
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                if(found == true) {
                    ibFavoriteButton.setImageResource(starOffResId);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.output_fragment, container, false);

		viewPager = (ViewPager) view.findViewById(R.id.outputFragmentContainer);

        viewPager.setPageTransformer(true, new CubePageTransformer());

		// Uses the child fragment manager, so the page fragments belong to this fragment.
		pagerAdapter = new SeriesCircuitsPagerAdapter(getChildFragmentManager());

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
		// Closes the store opened in setupControls; the next onCreateView replaces the field with
		// a newly opened store.
		favs.close();
		super.onDestroyView();
	}
	
	/**
	 * Supplies the three pages by position; FragmentPagerAdapter asks getItem only for a page the
	 * child fragment manager does not already hold, and each call here builds a new fragment.
	 */
	class SeriesCircuitsPagerAdapter extends FragmentPagerAdapter {
		
		public SeriesCircuitsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
 
        @Override
        public Fragment getItem(int position) {
        	//Returning the current tabs
            switch (position)
            {
                case 0:
                    return new SeriesCircuitsAboutFragment();
            	case 1:
                    return new SeriesCircuitFragment();
                case 2:
                    return new SeriesCircuitsFormulaFragment();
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
