/*
 * Presents the IP rating reference as a two-page ViewPager in the shared output layout: the
 * reference at page 0 and an about page at 1, with a dot row, two page buttons and a favourite
 * star. onCreateView builds the pager and adapter and selects page 0 on a fresh start. initViews
 * then binds the buttons, builds the dots and opens a FavoritesStore that onDestroyView closes.
 * Page buttons move the pager, and onPageSelected() repaints the dots and both button backgrounds
 * from the new position. The star adds or removes a stored entry keyed by this class's name.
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

import app.about.IpRatingAboutFragment;
import app.pager.CubePageTransformer;
import app.reference.IpRatingFragment;
import favorites.FavoritesStore;

/**
 * Hosts two pager pages: the IP rating reference (0) and about (1). The dots and the reference and
 * about buttons mirror the current page. The adapter, onClick, onPageSelected() and the start page must all
 * keep this index order.
 */
public class ReferenceOutputFragment6 extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager viewPager = null;
    private ReferencePagerAdapter pagerAdapter;

    /**
     * Only the two page buttons and the star are fields; the other layout buttons stay local to
     * initViews because they are hidden.
     */
    private ImageButton referenceButton;
    private ImageButton aboutButton;
    private ImageButton favoriteButton;

    /**
     * There is one dot per page, so two here, indexed like the pages.
     */
    private ImageView[] dots;
    private int dotCount;

    private Context context;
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
        viewPager.setPageTransformer(true, new CubePageTransformer());
        pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This fragment receives page changes; onPageSelected() reads dots and buttons, which
        // initViews fills in.
        viewPager.addOnPageChangeListener(this);

        // A fresh start selects the reference page; on restore the pager keeps its saved page.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }
        // setUpDots and initViews mark dot 0 and the reference button themselves, matching start
        // page 0.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store that initViews opened, before the superclass teardown; every new view
        // opens its own.
        favoritesStore.close();
        super.onDestroyView();
    }

    private void initViews() {
        // The fully qualified class name is the stored key, so renaming or moving the class no
        // longer matches entries saved earlier.
        favoriteKey = this.getClass().getName();
        // Index 6 selects this item from the reference menu arrays; name and description arrays
        // must list items in the same order.
        itemName = getResources().getStringArray(R.array.reference_menu)[6];
        itemDescription = getResources().getStringArray(R.array.reference_menu_disc)[6];
        category = getString(R.string.reference);

        // The dot drawables and toasts use this context, so it is set before setUpDots.
        context = getActivity();
        TextView textView = rootView.findViewById(R.id.tvOutputFragmentLabel);
        textView.setText(getString(R.string.ingress_protection));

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

        // The reference button starts highlighted for page 0; onPageSelected() replaces it on each
        // page change.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // The layout is shared, so buttons without a page here are hidden and get no listener.
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setUpDots();

        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        favoritesStore = new FavoritesStore(context);
        // The store stays open for the view's life, since each star tap queries it.
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(favoriteKey);
        // The two checks are exclusive, so one star image is always set.
        if (isFavorite)
            favoriteButton.setImageResource(starOnRes);
        if (!isFavorite)
            favoriteButton.setImageResource(starOffRes);
    }

    private void setUpDots() {
        // Comes from getCount(), so two dots for pages 0 and 1.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 on the left and right of each dot.
            params.setMargins(8, 0, 8, 0);

            LinearLayout layout = rootView.findViewById(R.id.viewPagerCountDots);
            layout.addView(dots[i], params);

        }

        // Dot 0 is marked to match the start page 0.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context,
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
        // Only the reference, about and favourite ids are handled; any other id does nothing.
        switch (v.getId()) {

            case R.id.ibOutputFragmentReferenceButton:
                viewPager.setCurrentItem(0);
                // onPageSelected() also sets this when the page changes, so both paths leave the
                // same highlight.
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFavoriteButton:
                // not a favourite yet: add it to favourites
                isFavorite = favoritesStore.isFavorite(favoriteKey);
                // The store is read again first. Stored false: star on, entry added, "added"
                // toast; isFavorite remains false, so the removal block is skipped. Stored true
                // takes only the removal path.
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
        // Clearing every dot first leaves exactly one marked after this call.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
        }

        // The position is 0 or 1, within the two-element dots array.
        dots[position].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

        // Both buttons are reset, then the switch highlights the one for this page.
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);

        // The cases follow getItem(): reference at 0, about at 1.
        switch (position) {
            case 0:
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 1:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

        }
    }

    /**
     * A non-static inner class, built once per view in onCreateView with the child fragment
     * manager.
     */
    class ReferencePagerAdapter extends FragmentPagerAdapter {

        public ReferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            // This must equal the number of cases in getItem(). The dot count is taken from it.
            return 2;
        }



        // fragment shown on each page
        @Override
        public Fragment getItem(int position) {
            // Any index other than 0 or 1 yields null. getCount() keeps the pager within range.
            Fragment fragment = null;
            // FragmentPagerAdapter calls this only when no fragment for the position is held
            // already, so a new page is built only when none can be reused.
            switch (position) {
                case 0:
                    fragment = new IpRatingFragment();
                    break;
                case 1:
                    fragment = new IpRatingAboutFragment();
                    break;
            }
            return fragment;
        }
    }
}
