/*
 * Shows the inverting amplifier topic as three swipeable pages: about, calculator and formulas.
 * Dot indicators and toolbar buttons track the page, and the toolbar also has a favourite star.
 * onCreateView sets up the pager and adapter first and then calls setUpViews, whose dot row is
 * sized from the adapter. Page changes from swipes or button taps reach onPageSelected, which
 * re-highlights the dots and buttons. The favourites store is opened while the view is built and
 * released in onDestroyView.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import app.about.InvertingAmpAboutFragment;
import app.circuit.AmpInvertingFragment;
import app.formulas.AmpInvertingFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class InvertingAmplifierFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Set from the activity in setUpViews and used for drawables, the store and toasts, so it must
	 * be assigned before addPageDots runs.
	 */
	private Context context;

	private ViewPager viewPager = null;
	private InvertingPagerAdapter pagerAdapter;
	/**
	 * Indicator images, one per page, where position i matches pager page i.
	 */
	private ImageView[] dots;
	private int dotCount;
	private View rootView;
	private ImageButton calculatorButton, aboutButton, formulaButton, favouriteButton;

	/**
	 * The class name serves as the favourite's key, so one entry exists per topic screen.
	 */
	private String favouriteKey;
	private String title;
	private String description;
	private String category;
	private boolean isFavourite;
	private int favouriteOnIcon;
	private int favouriteOffIcon;
	private FavoritesStore favouriteStore;

	/**
	 * Title and description come from entry 3 of the amplifier menu arrays, and the category comes
	 * from the amplification string. After that it wires the buttons, hides the converter,
	 * reference and pin-out buttons, adds the dots and loads the favourite state.
	 */
	private void setUpViews() {
		favouriteKey = this.getClass().getName();

		title = getResources().getStringArray(R.array.amplifiers_menu)[3];
		description = getResources().getStringArray(R.array.amplifiers_menu_disc)[3];
		category = getString(R.string.amplification);

		context = getActivity();

		TextView outputFragmentLabel = rootView.findViewById(R.id.tvOutputFragmentLabel);
		outputFragmentLabel.setText(getString(R.string.inverting));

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

		// Highlighted up front to match the default calculator page, page 1.
		calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
		converterButton.setVisibility(View.GONE);
		referenceButton.setVisibility(View.GONE);
		pinOutButton.setVisibility(View.GONE);

		addPageDots();

		favouriteOnIcon = R.drawable.star_on;
		favouriteOffIcon = R.drawable.star_off;
		favouriteStore = new FavoritesStore(context);
		favouriteStore.open();

		// Reads the stored state once when the view is built; both icon checks below depend on
		// this value.
		isFavourite = favouriteStore.isFavorite(favouriteKey);
		if (isFavourite) {
			favouriteButton.setImageResource(favouriteOnIcon);
		}
		if (!isFavourite) {
			favouriteButton.setImageResource(favouriteOffIcon);
		}
	}

	/**
	 * Adds one unselected dot per adapter page to the dots container, with 8-pixel left and right
	 * margins.
	 */
	private void addPageDots() {
		dotCount = pagerAdapter.getCount();
		dots = new ImageView[dotCount];
		for (int i = 0; i < dotCount; i++) {
			dots[i] = new ImageView(getActivity());
			dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 8, 0);
			LinearLayout viewPagerCountDots = rootView.findViewById(R.id.viewPagerCountDots);
			viewPagerCountDots.addView(dots[i], params);
		}
		// Selects the second dot because a fresh start shows page 1; the three pages give dots 0
		// to 2.
		dots[1].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_selected));
	}

	/**
	 * Empty; the indicators only react to a settled page in onPageSelected.
	 */
	@Override
	public void onPageScrolled
	(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged
	(int state) {
	}

	@Override
	public void onClick
	(View v) {
		// Page buttons map to pages: about to 0, calculator to 1 and formula to 2.
		switch (v.getId()) {
			case R.id.ibOutputFragmentCalculatorButton:
				viewPager.setCurrentItem(1);
				calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentFavoriteButton:
				// The stored value decides the toggle direction, not the icon currently shown.
				isFavourite = favouriteStore.isFavorite(favouriteKey);
				// Example: if already stored, this branch is skipped and the next one removes the
				// entry, shows the star off and toasts "<title> removed from favourites". The
				// field is not changed inside either branch, so both can never run.
				if (!isFavourite) {
					favouriteButton.setImageResource(favouriteOnIcon);
					favouriteStore.addFavorite(favouriteKey, title, description, category);
					Toast.makeText(context, title + " added to favourites",
							Toast.LENGTH_SHORT).show();
				}
				if (isFavourite) {
					favouriteButton.setImageResource(favouriteOffIcon);
					favouriteStore.removeFavorite(favouriteKey);
					Toast.makeText(context, title + " removed from favourites",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ibOutputFragmentAboutButton:
				viewPager.setCurrentItem(0);
				aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentFormulaButton:
				viewPager.setCurrentItem(2);
				formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
		}
	}

	/**
	 * Resets all dots and buttons to their plain look, then marks the dot and button for index;
	 * the index must be a valid dot position.
	 */
	@Override
	public void onPageSelected
	(int index) {
		for (int i = 0; i < dotCount; i++) {
			dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
		}
		dots[index].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_selected));

		calculatorButton.setBackgroundResource(R.drawable.listview_background);
		aboutButton.setBackgroundResource(R.drawable.listview_background);
		formulaButton.setBackgroundResource(R.drawable.listview_background);

		switch (index) {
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
	public View onCreateView
	(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.output_fragment,
				container, false);
		// The listener and adapter are attached before setUpViews, because addPageDots needs the
		// adapter's page count.
		viewPager = rootView.findViewById(R.id.outputFragmentContainer);
		viewPager.setPageTransformer(true, new CubePageTransformer());

		// Pages are created through the child fragment manager, so they live inside this fragment.
		pagerAdapter = new InvertingPagerAdapter
				(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		setUpViews();

		// Without saved state the calculator page is shown; with saved state, onPageSelected is
		// run to redraw the indicators for the pager's current item.
		if (savedInstanceState == null)
			viewPager.setCurrentItem(1);
		else
			onPageSelected(viewPager.getCurrentItem());

		return rootView;
	}

	/**
	 * Closes the store and drops the reference, so a second call skips the close.
	 */
	@Override
	public void onDestroyView() {
		if (favouriteStore != null) {
			favouriteStore.close();
			favouriteStore = null;
		}
		super.onDestroyView();
	}

	/**
	 * Supplies new about, calculator and formula fragments for positions 0, 1 and 2.
	 */
	class InvertingPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

		public InvertingPagerAdapter
		(androidx.fragment.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem
		(int index) {

            switch (index) {
				case 0:
					return new InvertingAmpAboutFragment();
                case 1:
					return new AmpInvertingFragment();
                case 2:
					return new AmpInvertingFormulaFragment();
            }
			// Positions other than 0 to 2 give null; with a count of 3 the pager asks only for
			// those.
			return null;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
