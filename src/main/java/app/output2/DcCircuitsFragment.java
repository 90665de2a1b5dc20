/*
 * Shows the DC circuits topic as a three-page swipe view: page 0 is the about page, page 1 the
 * calculator and page 2 the formulas. A row of dot indicators sits under the pager, and a toolbar
 * has buttons that jump to a page or toggle a favourite entry. onCreateView inflates the layout,
 * attaches the pager adapter and registers this fragment as the page-change listener before
 * calling setUpViews, because addPageDots reads the adapter's page count. onPageSelected keeps the
 * dots and the button highlights in step with the current page. The favourites store opened in
 * setUpViews is closed in onDestroyView.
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

import app.about.OhmsLawAboutFragment;
import app.circuit.OhmsLawDcFragment;
import app.formulas.FormulaVariantFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class DcCircuitsFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Activity context, assigned in setUpViews before addPageDots and the store use it for
	 * drawables, the store and toasts.
	 */
	private Context context;

	private ViewPager viewPager = null;
	private DcCircuitsPagerAdapter pagerAdapter;
	/**
	 * One indicator per pager page, indexed by page position, so dots[i] belongs to page i.
	 */
	private ImageView[] dots;
	private int dotCount;
	private View rootView;

	private ImageButton calculatorButton, aboutButton, formulaButton, favouriteButton;

	/**
	 * The fragment's class name, used as the single key under which this topic is stored as a
	 * favourite.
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
	 * Reads the favourite's title and description from entry 0 of the DC circuits menu arrays,
	 * wires the four active toolbar buttons, hides the other three, builds the dots and sets the
	 * star from stored state.
	 */
	private void setUpViews() {
		favouriteKey = this.getClass().getName();

		title = getResources().getStringArray(R.array.dc_circuits_menu)[0];
		description = getResources().getStringArray(R.array.dc_circuits_menu_disc)[0];
		category = getString(R.string.dc_circuits);

		context = getActivity();

		TextView outputFragmentLabel = rootView.findViewById(R.id.tvOutputFragmentLabel);
		outputFragmentLabel.setText(getString(R.string.ohms_law_power));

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

		// The calculator button starts highlighted because page 1 is the page shown on a fresh
		// start.
		calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
		converterButton.setVisibility(View.GONE);
		referenceButton.setVisibility(View.GONE);
		pinOutButton.setVisibility(View.GONE);

		addPageDots();

		favouriteOnIcon = R.drawable.star_on;
		favouriteOffIcon = R.drawable.star_off;
		favouriteStore = new FavoritesStore(context);
		favouriteStore.open();

		// if the lookup fails, the previous state is kept
		try {
			isFavourite = favouriteStore.isFavorite(favouriteKey);
		} catch (IllegalStateException ignored) {
		}
		// The field does not change between these checks, so exactly one of the two icons is
		// applied.
		if (isFavourite) {
			favouriteButton.setImageResource(favouriteOnIcon);
		}
		if (!isFavourite) {
			favouriteButton.setImageResource(favouriteOffIcon);
		}
	}

	/**
	 * Creates dotCount dots with 8-pixel side margins and appends them to the dots container, each
	 * unselected at first.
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
		// Marks dot 1 to match the calculator page that onCreateView selects by default; with
		// three pages the dots are 0, 1 and 2.
		dots[1].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_selected));
	}

	/**
	 * Left empty; only completed page selections drive the dots and buttons.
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
		// Each page button moves the pager and highlights itself; when the page actually changes,
		// onPageSelected also redoes the highlights.
		switch (v.getId()) {
			case R.id.ibOutputFragmentCalculatorButton:
				viewPager.setCurrentItem(1);
				calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentFavoriteButton:
				// Rereads stored state before toggling, so a change made elsewhere is seen; if the
				// lookup throws, the last known value is used.
				try {
					isFavourite = favouriteStore.isFavorite(favouriteKey);
				} catch (IllegalStateException ignored) {
				}
				// Example: stored state false sets the star on, adds the entry and shows "<title>
				// added to favourites". The field stays false, so the removal branch below is
				// skipped and only one toggle happens per click.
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
	 * Clears every dot and marks the one at index, then resets the three page buttons and
	 * highlights the one for that page; index must lie within 0..dotCount-1.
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

		rootView = inflater.inflate(R.layout.output_fragment, container, false);

		// The pager, adapter and listener must exist before setUpViews, which counts pages through
		// the adapter.
		viewPager = rootView.findViewById(R.id.outputFragmentContainer);
		viewPager.setPageTransformer(true, new CubePageTransformer());

		// The child fragment manager keeps the page fragments nested inside this fragment.
		pagerAdapter = new DcCircuitsPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		setUpViews();

		// A fresh start opens the calculator page; on re-creation, onPageSelected is called
		// directly to sync the dots and buttons with the page the pager reports.
		if (savedInstanceState == null)
			viewPager.setCurrentItem(1);
		else
			onPageSelected(viewPager.getCurrentItem());

		return rootView;
	}

	/**
	 * Closes the store that setUpViews opened, so each created view opens and closes it once.
	 */
	@Override
	public void onDestroyView() {
		favouriteStore.close();
		super.onDestroyView();
	}

	/**
	 * Builds a new page fragment for each position; the page count of 3 also sizes the dot row.
	 */
	class DcCircuitsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

		public DcCircuitsPagerAdapter
				(androidx.fragment.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem
		(int index) {

			switch (index) {
				case 0:
					return new OhmsLawAboutFragment();
				case 1:
					return new OhmsLawDcFragment();
				case 2:
					return new FormulaVariantFragment();
			}
			// Any position outside 0..2 yields null; getCount keeps the pager within that range.
			return null;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
