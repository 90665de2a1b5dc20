/*
 * Presents the slew-rate tool as a three-page ViewPager in the shared output layout, with a dot
 * row, three page buttons and a favourite star. onCreateView builds the pager and adapter.
 * initViews binds the buttons, creates the dots and opens a FavoritesStore, and onDestroyView
 * closes that store. Clicking a page button moves the pager, whose onPageSelected() callback
 * repaints dots and button backgrounds; a restored view is repainted directly from onCreateView.
 * The star toggles a stored entry keyed by this class's name.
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

import app.about.SlewRateAboutFragment;
import app.circuit.SlewRateFragment;
import app.formulas.SlewRateFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Hosts three pager pages: about (0), calculator (1) and formula (2). The dot row and the three
 * page buttons mirror the current page. The adapter, onClick, onPageSelected() and the start page must all keep
 * this index order.
 */
public class AmplifierOutputFragment2 extends Fragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager = null;
    private AmplifierPagerAdapter pagerAdapter;

    /**
     * Has one dot per page, at the same index as the page it marks; dotCount stores the length for
     * the loops.
     */
    private ImageView[] dots;
    private int dotCount;

    private Context context;

    private ImageButton calculatorButton;
    private ImageButton aboutButton;
    private ImageButton formulaButton;
    private ImageButton favoriteButton;

    /**
     * Holds the last favourite state read; the star click refreshes it from the store before
     * acting.
     */
    private boolean isFavorite;
    private String favoriteKey;
    private String itemName;
    private String itemDescription;
    private String category;
    private FavoritesStore favoritesStore;
    private int starOnRes;
    private int starOffRes;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // Passing true reverses the order in which the pager draws its children while the cube
        // transform animates.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // Page fragments live in the child manager, so they belong to this fragment and come back
        // with its saved state.
        pagerAdapter = new AmplifierPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // initViews runs before the page is set, because onPageSelected() reads the dots and button fields that
        // initViews fills in.
        initViews();
        if (savedInstanceState == null) {
            // A fresh start opens the calculator page; setUpDots and initViews have already marked
            // dot 1 and the calculator button for it.
            viewPager.setCurrentItem(1);
        } else {
            // After a restore, onPageSelected() runs here with the pager's current item instead of
            // forcing page 1, so dots and buttons are not left on the page-1 marks.
            onPageSelected(viewPager.getCurrentItem());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store opened in initViews before the superclass call; each created view opens
        // and closes its own store.
        favoritesStore.close();
        super.onDestroyView();
    }


    private void initViews() {
        // The class name is the favourite key, so each host class has its own entry and a renamed
        // class no longer finds older entries.
        favoriteKey = this.getClass().getName();
        // Index 0 picks this tool from the amplifier menu arrays; the description array must keep
        // the same order.
        itemName = getResources().getStringArray(R.array.amplifiers_menu)[0];
        itemDescription = getResources().getStringArray(R.array.amplifiers_menu_disc)[0];
        category = getString(R.string.amplification);
        // The context feeds the dot drawables and the toasts, so it is assigned before setUpDots.
        context = getActivity();
        TextView textView = rootView.findViewById(R.id.tvOutputFragmentLabel);
        textView.setText(getString(R.string.slew_rate));

        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Matches start page 1; the next onPageSelected() call replaces it.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // Buttons for pages this tool does not have are hidden and given no listener.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setUpDots();

        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        favoritesStore = new FavoritesStore(context);
        favoritesStore.open();
        // The star image reflects the stored state when the view is built; the two checks below
        // are exclusive.
        isFavorite = favoritesStore.isFavorite(favoriteKey);
        if (isFavorite)
            favoriteButton.setImageResource(starOnRes);
        if (!isFavorite)
            favoriteButton.setImageResource(starOffRes);

    }

    private void setUpDots() {
        // Equals getCount(), which is 3, so dot indices line up with page indices 0..2.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 8 passed to setMargins is pixels, not dp.
            params.setMargins(8, 0, 8, 0);

            LinearLayout layout = rootView.findViewById(R.id.viewPagerCountDots);
            // Dots are appended in loop order, so dot i becomes child i of the container.
            layout.addView(dots[i], params);


        }

        // Dot 1 is marked for the start page; the restore path in onCreateView repaints it from
        // the pager's current item.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

    }


    // page scroll progress: not used
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // page scroll state change: not used
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Unhandled view ids leave the switch without effect.
        switch (v.getId()) {

            case R.id.ibOutputFragmentCalculatorButton:
                viewPager.setCurrentItem(1);
                // Highlighting here as well as in onPageSelected() gives the same end state: when
                // the page changes, that callback resets all three and re-marks this one.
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
                // not a favourite yet: add it to favourites
                isFavorite = favoritesStore.isFavorite(favoriteKey);
                // The check reads the store, not the cached field. Stored true: star off, entry
                // removed, "removed" toast. The add block above is skipped because isFavorite is
                // true, and it is not changed in between, so only one block runs per tap.
                if (!isFavorite) {
                    favoriteButton.setImageResource(starOnRes);
                    favoritesStore.addFavorite(favoriteKey, itemName, itemDescription, category);
                    Toast.makeText(context, itemName + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                // already a favourite: remove it from favourites
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffRes);
                    favoritesStore.removeFavorite(favoriteKey);
                    Toast.makeText(context, itemName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
        }
    }

    // page selected: highlight its dot and its button
    @Override
    public void onPageSelected(int position) {
        // All dots are cleared before one is marked, so going from page 0 to 1 leaves only dot 1
        // selected.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
        }

        // The position lies in 0..getCount()-1, the same range as dots, so this index stays in bounds.
        dots[position].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

        // All three backgrounds are reset first so the previous page's button loses its highlight.
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        // These cases must follow the page order in the adapter's getItem().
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

    /**
     * A non-static inner class, built once per view in onCreateView with the child fragment
     * manager.
     */
    class AmplifierPagerAdapter extends FragmentPagerAdapter {

        public AmplifierPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            // This must equal the number of cases in getItem(). setUpDots sizes the dot array from it.
            return 3;
        }



        // fragment shown on each page
        @Override
        public Fragment getItem(int position) {
            // Any index outside 0..2 yields null. getCount() keeps the pager from asking for one.
            Fragment fragment = null;
            // A fresh fragment is returned per call; FragmentPagerAdapter only asks when it has no
            // existing fragment for that position to reuse.
            switch (position) {
                case 0:
                    fragment = new SlewRateAboutFragment();
                    break;
                case 1:
                    fragment = new SlewRateFragment();
                    break;
                case 2:
                    fragment = new SlewRateFormulaFragment();
                    break;
            }
            return fragment;
        }
    }

}
