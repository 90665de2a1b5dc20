/*
 * Hosts a two-page swipe screen: page 0 shows a frequency bands reference and page 1 its about
 * text, with a row of dots and top buttons that follow the current page. onCreateView inflates the
 * shared output layout, attaches a ViewPager to the inner adapter and then calls setupControls,
 * which hides the unused buttons, builds the dots and opens a FavoritesStore. Page changes come
 * back through onPageSelected, which repaints the dots and the button highlight. Button clicks go
 * through onClick, which moves the pager or toggles the favourite. The store opened in
 * setupControls stays open until onDestroyView closes it.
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

import app.about.FreqBandsAboutFragment;
import favorites.FavoritesStore;
import app.pager.CubePageTransformer;
import app.reference.FrequencyBandsFragment;

/**
 * Serves as its own click listener for the top buttons and its own page-change listener for the
 * pager, so both kinds of event work on the fields set in onCreateView and setupControls.
 */
public class ReferenceFragment2 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Root of the inflated layout; setupControls and setupDots find their child views through it,
	 * so it must be assigned before either runs.
	 */
	private View view;
    private ViewPager viewPager;
    private ReferencePagerAdapter pagerAdapter;
    /**
     * Copied from the adapter's page count in setupDots and used as the loop bound in
     * onPageSelected.
     */
    private int numberOfPages;
    /**
     * One indicator per page, indexed by page position and filled by setupDots.
     */
    private ImageView[] dotViews;
    private ImageButton referenceButton;
    private ImageButton aboutButton;
    private ImageButton favoriteButton;
    /**
     * Assigned in setupControls before setupDots runs, because setupDots loads the dot drawables
     * through it.
     */
    private Context context;

    /**
     * Fully qualified class name, for example app.output2.ReferenceFragment2; it is the key for
     * every favourites lookup, add and remove.
     */
    private String className;
    private String title;
    private String description;
    private String category;

    /**
     * Opened in setupControls and closed in onDestroyView, after which the field is null until the
     * view is created again.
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

        String[] menuTitle = getResources().getStringArray(R.array.reference_menu);
        String[] menuDiscription = getResources().getStringArray(R.array.reference_menu_disc);

        // Entry 8 of the reference menu arrays supplies the title and description stored with the
        // favourite and shown in its toasts, so both arrays need at least nine items.
        title = menuTitle[8];
        description = menuDiscription[8];
        category = getString(R.string.reference);
        // Set here, ahead of setupDots below, because both the dot drawables and the store need a
        // context.
        context = getActivity();

        String label = getString(R.string.rf_spectrum);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(label);
        ImageButton calculatorButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) view.findViewById(R.id.ibOutputFragmentPinOutButton);

        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Page 0 is the first page shown, so its button starts highlighted without waiting for a
        // selection callback.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // Only the reference, about and favourite buttons apply to this screen; the other four are
        // removed from the layout.
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Relies on pagerAdapter from onCreateView and on context assigned above.
        setupDots();

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;

        favs = new FavoritesStore(context);
        favs.open();

        // The star icon comes from the stored state, so it is right each time the view is built;
        // exactly one of the two checks below matches.
        boolean found = favs.isFavorite(className);

        if(found == true) {
            favoriteButton.setImageResource(starOnResId);
        }

        if(found == false) {
            favoriteButton.setImageResource(starOffResId);
        }
    }

    private void setupDots() {
        // With the adapter's count of 2, this builds two dots.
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

        // Highlights the first dot to match page 0, which onCreateView shows on a fresh start.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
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

            // Moves to page 0; when the page actually changes, onPageSelected also clears the
            // about button's highlight.
            case R.id.ibOutputFragmentReferenceButton:
                viewPager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            // found is read once, so exactly one branch below runs. Example: not yet a favourite,
            // so found is false, the star turns on, an entry is added under className and a toast
            // shows the title followed by " added to favourites".
            case R.id.ibOutputFragmentFavoriteButton:
                boolean found = favs.isFavorite(className);

                if(found == false) {
                    favoriteButton.setImageResource(starOnResId);
                    favs.addFavorite(className, title, description, category);
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                if(found == true) {
                    favoriteButton.setImageResource(starOffResId);
                    favs.removeFavorite(className);
                    Toast.makeText(context, title + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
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
            // Every dot is reset first so only the selected one stays highlighted; page must lie
            // between 0 and numberOfPages - 1.
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        dotViews[page].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // Both buttons are cleared before the switch picks one, so a single button appears pressed
        // for page 0 or page 1.
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);

        switch(page) {

            case 0:
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 1:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        } // End switch
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.output_fragment, container, false);

		viewPager = (ViewPager) view.findViewById(R.id.outputFragmentContainer);

        viewPager.setPageTransformer(true, new CubePageTransformer());

		// Uses the child fragment manager, so the page fragments belong to this fragment and go
		// with it.
		pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		
		// On a fresh start the pager opens at page 0, matching the dot and button highlight that
		// setupControls applies next.
		if(savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }

		// Runs after the adapter is attached, since setupDots reads the page count from
		// pagerAdapter.
		setupControls();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check makes a second call do nothing, and clearing the field lets setupControls
		// open a new store on the next view.
		if(favs != null) {
			favs.close();
			favs = null;
		}
	}
	
	/**
	 * Supplies the two pages by position; FragmentPagerAdapter asks getItem only for a page the
	 * child fragment manager does not already hold.
	 */
	class ReferencePagerAdapter extends FragmentPagerAdapter {
		
		public ReferencePagerAdapter(FragmentManager fm) {
			super(fm);
		}
 
        @Override
        public Fragment getItem(int position) {
        	//Returning the current tabs
            switch (position)
            {
            	case 0:
                    return new FrequencyBandsFragment();
                case 1:
                    return new FreqBandsAboutFragment();
            }
            // Reached only for positions other than 0 and 1, which the pager does not request
            // while getCount returns 2.
            return null;
        }
        @Override
        public int getCount() {
            //This is the number of tabs
            return 2;
        }
    }
}
