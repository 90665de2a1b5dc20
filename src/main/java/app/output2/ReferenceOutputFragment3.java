/*
 * Shows the decibel suffixes reference as a two-page swipeable pager with a cube transition, where
 * page 0 is the reference table and page 1 its about text, plus indicator dots and a toolbar with
 * reference, about and favourite buttons. onCreateView creates the pager and adapter, moves a new
 * pager to page 0, then calls setupViews, which wires the toolbar, builds the dots from the
 * adapter's count and opens the favourites store. onPageSelected repaints dots and button
 * highlights from the current position. The favourite button toggles this screen's stored entry,
 * and onDestroyView closes the store.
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

import app.about.DbSuffixesAboutFragment;
import favorites.FavoritesStore;
import app.pager.CubePageTransformer;
import app.reference.DecibelSuffixesFragment;

/**
 * Serves as both the pager's page-change listener and the toolbar's click listener, so both paths
 * update the same dots and buttons.
 */
public class ReferenceOutputFragment3 extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View rootView;
    private ViewPager viewPager = null;
    private ReferencePagerAdapter pagerAdapter;
    /**
     * One indicator view per page, indexed by page position and kept in step with the adapter by
     * setupDots.
     */
    private ImageView[] dots;
    private int dotCount;
    private Context context;
    private ImageButton referenceButton, aboutButton, favoriteButton;
    /**
     * fragmentKey is this screen's key in the favourites store; title, description and page title
     * are stored with it when it is added.
     */
    private String fragmentKey, menuTitle, menuDescription, pageTitle;
    private boolean isFavorite;
    private FavoritesStore favorites;
    private int starOnRes, starOffRes;

    /**
     * Needs pagerAdapter to exist already, since setupDots reads its count.
     */
    private void setupViews() {
        // The runtime class name is the key, so this screen class has its own favourites entry.
        fragmentKey = getClass().getName();
        String[] menuNames = getResources().getStringArray(R.array.reference_menu);
        // Index 7 of the reference menu is used for both the title and the description, so the two
        // arrays must list entries in the same order.
        menuTitle = menuNames[7];
        String[] menuDescriptions = getResources().getStringArray(R.array.reference_menu_disc);
        menuDescription = menuDescriptions[7];
        pageTitle = getString(R.string.reference);
        // Assigned before setupDots, which reads context for every dot drawable.
        context = getContext();

        TextView outputFragmentLabel = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        outputFragmentLabel.setText(getString(R.string.decibel_suffixes));
        ImageButton calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        // Only reference, about and favourite are wired; onClick has a case for each of their ids.
        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // The reference button starts highlighted to match the initial page 0.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // Calculator, converter, formula and pin-out buttons have no page in this pager, so GONE
        // removes them from the shared layout's row.
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();

        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        favorites = new FavoritesStore(context);
        // Opens before isFavorite, so a saved favourite starts with the filled star.
        favorites.open();
        isFavorite = favorites.isFavorite(fragmentKey);
        // Both checks read the same value, so exactly one star image is set.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnRes);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffRes);
        }
    }

    // One indicator dot per page; the reference page starts selected.
    private void setupDots() {
        // With getCount at 2 this builds two dots.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels, so neighbouring dots sit 16 px apart on any screen density.
            params.setMargins(8, 0, 8, 0);
            LinearLayout dotsHolder = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            dotsHolder.addView(dots[i], params);
        }

        // Page 0 is the reference page, so the row starts as on, off.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Page mapping here is reference 0 and about 1, matching getItem and onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibOutputFragmentAboutButton:
                // Setting the background after setCurrentItem keeps the button marked even if the
                // page is unchanged and no selection callback fires.
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentReferenceButton:
                viewPager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // Re-read from the store so the toggle follows saved state; since neither branch
                // changes the flag, only one of the two ifs runs per click.
                isFavorite = favorites.isFavorite(fragmentKey);
                if (!isFavorite) {
                    favoriteButton.setImageResource(starOnRes);
                    // The store keeps key, title, description and page title; removing needs only
                    // the key.
                    favorites.addFavorite(fragmentKey, menuTitle, menuDescription, pageTitle);
                    Toast.makeText(context, menuTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffRes);
                    favorites.removeFavorite(fragmentKey);
                    Toast.makeText(context, menuTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Resets both dots and both buttons, then marks the ones for position; for example position 1
     * fills dots[1] and highlights only the about button.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotCount; i++)
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);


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
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager scopes the page fragments to this fragment.
        pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // First creation puts the pager on the reference page, which matches the dot and highlight
        // setupViews marks next; on recreation nothing here repaints them, so they change only
        // when onPageSelected next runs.
        if (savedInstanceState == null)
            viewPager.setCurrentItem(0);
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // favorites is only assigned in setupViews, so the check skips close when that never ran.
        if (favorites != null) {
            favorites.close();
        }
        super.onDestroyView();
    }

    /**
     * FragmentPagerAdapter reuses page fragments already held by the fragment manager and calls
     * getItem only for pages without one.
     */
    class ReferencePagerAdapter extends FragmentPagerAdapter {

        public ReferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // setupDots builds one dot per page from this count, and the fixed indexes elsewhere
            // assume two pages.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // A position other than 0 or 1 leaves this null; getCount keeps the pager within
            // range.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new DecibelSuffixesFragment();
                    break;
                case 1:
                    fragment = new DbSuffixesAboutFragment();
                    break;
            }

            return fragment;
        }
    }
}
