/*
 * Presents the inverting summing amplifier topic as a three-page pager of about, calculator and
 * formula pages. The pager has a dot indicator row, page buttons and a favourite toggle.
 * onCreateView builds the pager and its adapter, registers this fragment as listener and then runs
 * setUpViews, because the dot row is sized from the adapter count. onPageSelected re-highlights
 * the matching dot and button whenever the page changes. The favourites store opened during setup
 * stays open for the lifetime of the view and is closed in onDestroyView.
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

import app.about.SummingAmpAboutFragment;
import app.circuit.AmpInvSumFragment;
import app.formulas.InvertingSummingFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class SummingAmplifierFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Taken from the activity in setUpViews; addPageDots, the store and the toasts need it set
	 * first.
	 */
	private Context mContext;

	private ViewPager viewPager = null;
	private SummingPagerAdapter pagerAdapter;
	/**
	 * One dot per page; the entry at a page's position is the one that gets highlighted.
	 */
	private ImageView[] mDots;
	private int dotsCount;
	private View mRootView;
	private ImageButton calculatorButton, aboutButton, formulaButton, favouriteButton;

	/**
	 * Set to the class name; this string identifies the topic in the favourites store.
	 */
	private String favouriteKey;
	private String mTitle;
	private String mDesc;
	private String mCategory;
	private boolean isFavourite;
	private int favouriteOnIcon;
	private int favouriteOffIcon;
	private FavoritesStore favouriteStore;

	/**
	 * Loads entry 5 of the amplifier menu arrays as the favourite's title and description, plus
	 * the amplification category, before wiring buttons and reading the star state.
	 */
	private void setUpViews() {
		favouriteKey = this.getClass().getName();

		mTitle = getResources().getStringArray(R.array.amplifiers_menu)[5];
		mDesc = getResources().getStringArray(R.array.amplifiers_menu_disc)[5];
		mCategory = getString(R.string.amplification);

		mContext = this.getActivity();

		TextView tvTitle = mRootView.findViewById(R.id.tvOutputFragmentLabel);
		tvTitle.setText(getString(R.string.inverting_summing));

		// buttons activation ///////////////////////////////////////

		calculatorButton = mRootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
		ImageButton converterButton = mRootView.findViewById(R.id.ibOutputFragmentConverterButton);
		ImageButton referenceButton = mRootView.findViewById(R.id.ibOutputFragmentReferenceButton);
		aboutButton = mRootView.findViewById(R.id.ibOutputFragmentAboutButton);
		formulaButton = mRootView.findViewById(R.id.ibOutputFragmentFormulaButton);
		favouriteButton = mRootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
		ImageButton pinOutButton = mRootView.findViewById(R.id.ibOutputFragmentPinOutButton);

		calculatorButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		formulaButton.setOnClickListener(this);
		favouriteButton.setOnClickListener(this);

		// highlight calculator button /////////////////////////////////

		calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);

		//	hide converter, reference and pin out buttons /////////////////

		converterButton.setVisibility(View.GONE);
		referenceButton.setVisibility(View.GONE);
		pinOutButton.setVisibility(View.GONE);

		addPageDots();

		//	favourite key and favourite/ star icon handling /////////////////////////

		favouriteOnIcon = R.drawable.star_on;
		favouriteOffIcon = R.drawable.star_off;
		favouriteStore = new FavoritesStore(mContext);
		favouriteStore.open();

		// Both icon checks test this single value, so exactly one icon is set.
		isFavourite = favouriteStore.isFavorite(favouriteKey);
		if (isFavourite) {
			favouriteButton.setImageResource(favouriteOnIcon);
		}
		if (!isFavourite) {
			favouriteButton.setImageResource(favouriteOffIcon);
		}
	}

	/**
	 * The dot count comes from the adapter, so adding pages there adds dots here.
	 */
	private void addPageDots() {
		dotsCount = pagerAdapter.getCount();
		mDots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			mDots[i] = new ImageView(this.getActivity());
			mDots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.dot_non_selected));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 8, 0);

			LinearLayout viewPagerCountDots = mRootView.findViewById(R.id.viewPagerCountDots);
			viewPagerCountDots.addView(mDots[i], params);
		}
		// The default page is 1, so its dot starts selected; with three pages the valid dots are
		// 0, 1 and 2.
		mDots[1].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.dot_selected));
	}

	/**
	 * Not used; only finished page changes matter.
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

		// Each page button sets the pager page and highlights itself; onPageSelected then
		// normalises all highlights when the page changes.
		switch (v.getId()) {

			case R.id.ibOutputFragmentCalculatorButton:
				viewPager.setCurrentItem(1);
				calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
				break;
			case R.id.ibOutputFragmentFavoriteButton:
				// The current stored value, not the cached one, decides whether this click adds or
				// removes.
				isFavourite = favouriteStore.isFavorite(favouriteKey);
				// Example: not stored turns the star on, adds the entry and toasts "<title> added
				// to favourites". The field still reads false afterwards, so the removal branch
				// does not also fire.
				if (!isFavourite) {
					favouriteButton.setImageResource(favouriteOnIcon);
					favouriteStore.addFavorite(favouriteKey, mTitle, mDesc, mCategory);
					Toast.makeText(mContext, mTitle + " added to favourites",
							Toast.LENGTH_SHORT).show();
				}
				if (isFavourite) {
					favouriteButton.setImageResource(favouriteOffIcon);
					favouriteStore.removeFavorite(favouriteKey);
					Toast.makeText(mContext, mTitle + " removed from favourites",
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
	 * Turns every dot and page button back to normal, then highlights the pair for index: 0 is
	 * about, 1 is calculator and 2 is formula.
	 */
	@Override
	public void onPageSelected
	(int index) {
		for (int i = 0; i < dotsCount; i++) {
			mDots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.dot_non_selected));
		}
		mDots[index].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.dot_selected));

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

		mRootView = inflater.inflate(R.layout.output_fragment,
				container, false);
		// The adapter and listener are attached before setUpViews, which depends on the adapter
		// for the dot count.
		viewPager = mRootView.findViewById(R.id.outputFragmentContainer);
		viewPager.setPageTransformer(true, new CubePageTransformer());

		// Using the child manager keeps the page fragments owned by this fragment.
		pagerAdapter = new SummingPagerAdapter
				(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(this);

		setUpViews();

		// A new screen goes to the calculator page; after re-creation, the indicators are resynced
		// to the pager's current item instead.
		if (savedInstanceState == null)
			viewPager.setCurrentItem(1);
		else
			onPageSelected(viewPager.getCurrentItem());
		return mRootView;
	}

	/**
	 * Closes the store opened in setUpViews.
	 */
	@Override
	public void onDestroyView() {
		favouriteStore.close();
		super.onDestroyView();
	}

	/**
	 * Each position gets a new fragment: about at 0, calculator at 1 and formulas at 2.
	 */
	class SummingPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

		public SummingPagerAdapter
		(androidx.fragment.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem
		(int index) {
            switch (index) {

				case 0:
					return new SummingAmpAboutFragment();
                case 1:
					return new AmpInvSumFragment();
                case 2:
					return new InvertingSummingFormulaFragment();
            }
            // Reached only for positions outside 0 to 2, which the count of 3 keeps the pager from
            // requesting.
            return null;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
