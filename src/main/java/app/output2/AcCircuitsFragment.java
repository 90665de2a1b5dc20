/*
 * Hosts a three-page ViewPager for the impedance tool, with a dot indicator, toolbar buttons and a
 * favorites star. onCreateView inflates the layout, attaches OutputPagerAdapter and registers this
 * fragment as the page listener, then initViews wires the buttons, builds the dots and opens a
 * FavoritesStore that stays open until onDestroyView closes it. Toolbar clicks move the pager, and
 * each page change runs onPageSelected, which repaints the dots and highlights the button for that
 * page. Page indexes 0, 1 and 2 are shared by getItem, onClick, onPageSelected and setupDots, so
 * they must change together.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import app.about.ImpedanceAboutFragment;
import app.circuit.ImpedanceFragment;
import app.formulas.ImpedanceFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class AcCircuitsFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	private View rootView;
	private Context context;
	//favorites
	private FavoritesStore favoritesStore;
	private boolean isFavorite;
	/**
	 * Key under which this screen is stored in and looked up from FavoritesStore, taken from the
	 * runtime class name in initViews.
	 */
	private String className;
	private String itemName;
	private String itemDescription;
	private String sectionName;
	private int starOnResId;
	private int starOffResId;
	// viewPager dots
	private ImageView[] dotViews;
	private int pageCount;
	private ViewPager viewPager = null;
	private OutputPagerAdapter pagerAdapter;
	//buttons
	private ImageButton calculatorButton;
	private ImageButton formulaButton;
	private ImageButton favoriteButton;
	private ImageButton aboutButton;

	/**
	 * Must run after pagerAdapter is set, because setupDots reads its count, and it assigns
	 * context before setupDots uses it for drawables. Both menu arrays are read at index 1, so
	 * each needs at least two entries or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private void initViews() {
		className = this.getClass().getName();
		itemName = getResources().getStringArray(R.array.ac_circuits_menu)[1];
		itemDescription = getResources().getStringArray(R.array.ac_circuits_menu_disc)[1];
		sectionName = getString(R.string.ac_circuits);
		context = getActivity();

		TextView labelTv = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
		labelTv.setText(getString(R.string.impedance));
		calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
		ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
		ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
		aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
		formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
		favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
		ImageButton pinButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
		calculatorButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		formulaButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		// Starts highlighted to match page 1, the page shown first.
		calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
		converterButton.setVisibility(View.GONE);
		referenceButton.setVisibility(View.GONE);
		pinButton.setVisibility(View.GONE);

		setupDots();

		starOnResId = R.drawable.star_on;
		starOffResId = R.drawable.star_off;
		favoritesStore = new FavoritesStore(context);
		favoritesStore.open();
		// The stored state is read once so the star shows on or off when the view appears; exactly
		// one of the two branches below runs.
		isFavorite = favoritesStore.isFavorite(className);
		if (isFavorite) {
			favoriteButton.setImageResource(starOnResId);
		}
		if (isFavorite == false) {
			favoriteButton.setImageResource(starOffResId);
		}
	}

	/**
	 * Adds pageCount new ImageViews to the viewPagerCountDots layout with 8-pixel side margins;
	 * with three pages that gives three dots, all unselected at first.
	 */
	private void setupDots() {
		pageCount = pagerAdapter.getCount();
		dotViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			dotViews[i] = new ImageView(getActivity()); //must create a new imageView each time, can't reuse
			dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 8, 0);
			//noinspection ConstantConditions
			LinearLayout pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
			pager_indicator.addView(dotViews[i], params);
		}
		// Dot 1 is marked because page 1 is the start page; this index needs pageCount of at least
		// 2.
		dotViews[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


	@Override
	public void onClick(View view) {
		// The pressed background is set here as well as in onPageSelected, so the button still
		// highlights when the pager is already on that page and setCurrentItem fires no page
		// change.
		switch (view.getId()) {
			case R.id.ibOutputFragmentCalculatorButton:
				viewPager.setCurrentItem(1); //selects output fragment
				calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentAboutButton:
				viewPager.setCurrentItem(0);
				aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentFormulaButton:
				viewPager.setCurrentItem(2);
				formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentFavoriteButton:
				//add to favorites
				isFavorite = favoritesStore.isFavorite(className);
				if (isFavorite == false) {
					favoriteButton.setImageResource(starOnResId);
					favoritesStore.addFavorite(className, itemName, itemDescription, sectionName);
					Toast.makeText(context, itemName + " added to favourites", Toast.LENGTH_SHORT).show();
				}
				//remove from favorites
				if (isFavorite) {
					favoriteButton.setImageResource(starOffResId);
					favoritesStore.removeFavorite(className);
					Toast.makeText(context, itemName + " removed from favourites", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		//dot indicator
		for (int i = 0; i < pageCount; i++) {
			// Clearing every dot first leaves only the one at position highlighted; position must
			// be below pageCount.
			dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
		}
		dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
		//button states
		calculatorButton.setBackgroundResource(R.drawable.listview_background);
		aboutButton.setBackgroundResource(R.drawable.listview_background);
		formulaButton.setBackgroundResource(R.drawable.listview_background);

		// These cases follow the page order in OutputPagerAdapter.getItem.
		switch (position) {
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

	@Nullable
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		rootView = layoutInflater.inflate(R.layout.output_fragment, viewGroup, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
		viewPager.setPageTransformer(true, new CubePageTransformer());
		pagerAdapter = new OutputPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);

		// Called after setAdapter so setupDots can count the pages.
		initViews();

		// On a fresh start the pager goes to page 1; on recreation the ViewPager keeps its own
		// page, so onPageSelected is called directly to bring the dots and buttons in line with
		// it.
		if (savedInstanceState == null) {
			viewPager.setCurrentItem(1);  //start at circuit fragment
		} else {
			onPageSelected(viewPager.getCurrentItem());
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Closes the store opened in initViews and drops the reference, so a repeated call finds
		// null and does nothing.
		if (favoritesStore != null) {
			favoritesStore.close();
			favoritesStore = null;
		}
		super.onDestroyView();
	}

	/**
	 * Built with the child fragment manager in onCreateView, which ties the page fragments to this
	 * fragment.
	 */
	class OutputPagerAdapter extends FragmentPagerAdapter {
		public OutputPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// A different count needs matching cases in getItem, onClick and onPageSelected.
			return 3;
		}

		@Nullable
		@Override
		public Fragment getItem(int position) {
			// Creates a new page fragment for positions 0 to 2 and returns null for any other
			// position.
			switch (position) {
				case 0:
					return new ImpedanceAboutFragment();
				case 1:
					return new ImpedanceFragment();
				case 2:
					return new ImpedanceFormulaFragment();
			}
			return null;
		}
	}
}
