/*
 * Shows the schematic symbols reference as a two-page pager, with the symbol page first and its
 * about page second. Page dots, two tab buttons and a favourite star are kept in step with it.
 * onCreateView attaches the adapter and picks page 0, then setUpViews wires the buttons, builds
 * the dots from the adapter's count and opens the favourites store that onDestroyView closes. Tab
 * clicks move the pager, and onPageSelected repaints the dots and tab backgrounds for the page
 * shown.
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

import favorites.FavoritesStore;
import app.reference.SchematicSymbolFragment;
import app.about.SchematicSymbolsAboutFragment;
import app.pager.CubePageTransformer;

/**
 * Acts as its own page-change and click listener, so pager events and the three wired buttons all
 * route through onPageSelected and onClick of this one instance.
 */
public class ReferenceOutputFragment4 extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context context;
    private View rootView;
    /**
     * Last known favourite state; onClick reads the store again before toggling.
     */
    private boolean favorite;
    private String favoriteKey, itemTitle, itemDescription, itemLabel;
    private FavoritesStore favoriteStore;
    private int starOnResId, starOffResId;

    private ViewPager pager = null;
    /**
     * Only these two tabs and the star get click handling. The calculator, converter, formula and
     * pin-out buttons are looked up only so they can be hidden.
     */
    private ImageButton referenceButton, aboutButton, favoriteButton;

    /**
     * Copied from the adapter's count so that dotViews and the loop in onPageSelected cover the
     * same number of pages.
     */
    private int dotCount;
    private ImageView[] dotViews;

    private ReferencePagerAdapter pagerAdapter;

    /**
     * Needs rootView and pagerAdapter already set. It must run before any onPageSelected call,
     * which uses the buttons and dots filled in here.
     */
    private void setUpViews() {

        // The key is the class name, so this class has a single favourites entry.
        favoriteKey = getClass().getName();
        // Title and description come from entry 5 of the reference menu arrays.
        itemTitle = getResources().getStringArray(R.array.reference_menu)[5];
        itemDescription = getResources().getStringArray(R.array.reference_menu_disc)[5];
        itemLabel = getString(R.string.reference);

        // Set before createPageDots, which loads its drawables through this context.
        context = getActivity();

        TextView title = rootView.findViewById(R.id.tvOutputFragmentLabel);
        title.setText(getString(R.string.schematic_symbols));

        ImageButton calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Marks the reference tab as active to match page 0, the default page.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        createPageDots();

        // favourites
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;

        favoriteStore = new FavoritesStore(context);
        // Opened here and released in onDestroyView.
        favoriteStore.open();

        favorite = favoriteStore.isFavorite(favoriteKey);

        // Exactly one of the two branches runs, painting the star from the stored state.
        if (favorite)
            favoriteButton.setImageResource(starOnResId);

        if (!favorite)
            favoriteButton.setImageResource(starOffResId);
    }

    /**
     * Appends one dot per adapter page in page order, so dot i stands for page i.
     */
    private void createPageDots() {

        // get number of fragments in pager adapter
        dotCount = pagerAdapter.getCount();

        // create page count dots
        dotViews = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(getActivity());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, 8 on the left and 8 on the right.
            params.setMargins(8, 0, 8, 0);

            LinearLayout vpPageCountLayout = rootView.findViewById(R.id.viewPagerCountDots);
            vpPageCountLayout.addView(dotViews[i], params);
        }

        // Index 0 matches the default page chosen in onCreateView.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // empty
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // empty
    }

    /**
     * Tab buttons only move the pager. The old tab's highlight is cleared when onPageSelected runs
     * for the new page.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ibOutputFragmentReferenceButton:
                pager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentAboutButton:
                pager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFavoriteButton:

                // Reads the store rather than the field, so the toggle follows the saved state.
                // Example: stored true means the first branch is skipped, and the second removes
                // the entry and shows the off star.
                favorite = favoriteStore.isFavorite(favoriteKey);

                if (!favorite) {
                    favoriteButton.setImageResource(starOnResId);
                    favoriteStore.addFavorite(favoriteKey, itemTitle,itemDescription, itemLabel);
                    Toast.makeText(context, itemTitle + " added to favourites",Toast.LENGTH_SHORT).show();
                }

                if (favorite) {
                    favoriteButton.setImageResource(starOffResId);
                    favoriteStore.removeFavorite(favoriteKey);
                    Toast.makeText(context, itemTitle + " removed from favourites",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // page count dots
        for (int i = 0; i < dotCount; i++) {
            // Every dot is cleared before one is marked. position must be below dotCount, which is 2.
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // set selected page dot
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // set button backgrounds
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);

        // Both tabs were reset above, so only the tab for position ends up highlighted.
        switch (position) {

            case 0:
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 1:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        pager = rootView.findViewById(R.id.outputFragmentContainer);
        // The true argument asks the pager to reverse its drawing order while the cube transition
        // runs.
        pager.setPageTransformer(true, new CubePageTransformer());
        // Using the child fragment manager makes the page fragments children of this fragment,
        // saved and restored along with it.
        pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        // set default page
        if (savedInstanceState == null) {
            // Page 0, the symbol page, is shown first on a fresh start.
            pager.setCurrentItem(0);
        }

        // Must follow setAdapter, since createPageDots reads the adapter's count. The dot and tab
        // highlight it sets up assume page 0.
        setUpViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make sure a repeated call closes the store only once.
        if (favoriteStore != null) {
            favoriteStore.close();
            favoriteStore = null;
        }
        super.onDestroyView();
    }

    /**
     * Maps position 0 to the symbol page and position 1 to its about page, building a new fragment
     * on each getItem call.
     */
    class ReferencePagerAdapter extends FragmentPagerAdapter {

        public ReferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This drives dotCount. Changing it needs matching cases in getItem, onClick and
            // onPageSelected.
            return 2;
        }

        /**
         * The cases must stay in step with onClick and onPageSelected, which assume the same
         * position for each tab.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    return new SchematicSymbolFragment();

                case 1:
                    return new SchematicSymbolsAboutFragment();
            }

            // Reached only for a position outside the two that getCount reports.
            return null;
        }
    }
}
