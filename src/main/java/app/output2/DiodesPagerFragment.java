/*
 * Shows a two-page ViewPager for diodes, with a reference page at position 0 and an about page at
 * position 1, under a toolbar, a row of dot indicators and a favourites star. onCreateView builds
 * the pager and registers the fragment as its page listener. setUpViews then hides the unused
 * toolbar buttons, builds the dots and opens a FavoritesStore to set the star. Taps on the
 * reference and about buttons move the pager, and each page change runs onPageSelected, which
 * repaints the dots and the button highlight. The store opened during view setup is closed in
 * onDestroyView.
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

import app.about.DiodeTypesAboutFragment;
import app.pager.CubePageTransformer;
import app.reference.DiodeTypesFragment;
import favorites.FavoritesStore;

/**
 * Acts as both click listener and page-change listener, so taps that change the page and swipes
 * both end in onPageSelected for the visual state.
 */
public class DiodesPagerFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private DiodesPagerAdapter pagerAdapter;
    private ViewPager viewPager = null;
    private ImageButton referenceButton, aboutButton, favoriteButton;
    /**
     * Set to the adapter's page count by setUpDots; onPageSelected loops over this many dots and
     * indexes dots by page position, so both must agree with getCount.
     */
    private int dotCount;
    private ImageView[] dots;
    private View rootView;
    private Context context;

    //The following Fields are related to favourites feature
    private boolean isFavorite;
    private int starOnResId, starOffResId;
    /**
     * Opened in setUpViews each time the view is created and closed in onDestroyView, so it is
     * only usable while the view exists.
     */
    private FavoritesStore favoriteStore;
    private String className; //Class name, used as the favourites key
    /**
     * Filled from resources in setUpViews and stored with the favourite entry; itemName also
     * appears in the toasts.
     */
    private String itemName, itemDescription, category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        // The true flag makes the pager draw pages in reverse order while the cube transformer
        // animates them.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager ties the page fragments to this fragment, so they are kept
        // and restored along with it.
        pagerAdapter = new DiodesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //Lets this fragment track page changes of the pager
        viewPager.addOnPageChangeListener(this);
        // After recreation the pager restores its own page, so the starting page is set only on
        // first creation.
        if (savedInstanceState == null) {
            // Page 0 is already the pager's starting item, so no page-selected callback fires
            // here; this matters because the dots and buttons are only built by setUpViews below.
            viewPager.setCurrentItem(0); //Display page 0
        }
        // Must follow setAdapter, since setUpDots reads the page count from pagerAdapter.
        setUpViews();
        return rootView;
    }

    //The following adapter controls the display of 2 fragments included in the pager
    class DiodesPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps each created page fragment in the manager, so getItem runs
         * only for a page that has not been created yet.
         */
        public DiodesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //Return the number of pages in the pager
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside the switch; getCount keeps the pager from asking
            // for such a position.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new DiodeTypesFragment();
                    break;
                case 1:
                    fragment = new DiodeTypesAboutFragment();
                    break;
            }
            return fragment;
        }
    }

    //Responsible for initialise UI Views, pager images and adjust visual settings
    private void setUpViews() {
        // Renaming or moving the class changes this key, so favourites saved under the old name
        // would no longer match.
        className = getClass().getName(); //Class name, used as the favourites key
        // Index 4 of the identification menu arrays names and describes this screen, so the index
        // must follow the order of those arrays.
        itemName = getResources().getStringArray(R.array.identification_menu)[4];
        itemDescription = getResources().getStringArray(R.array.identification_menu_disc)[4];
        category = getString(R.string.identification);
        // Assigned before setUpDots, which loads the dot drawables through this context.
        context = getContext();
        TextView label = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        label.setText(getString(R.string.diodes));
        ImageButton calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        // Only these three buttons get listeners and the rest are hidden below, so onClick handles
        // just their ids.
        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // Page 0 is shown first, so its button starts highlighted to match.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);
        setUpDots();

        //The following Fields are related to favourites feature
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        favoriteStore = new FavoritesStore(context);
        favoriteStore.open();
        isFavorite = favoriteStore.isFavorite(className);
        // The two checks cover both outcomes, so the star always starts out matching the stored
        // state.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }
    }

    private void setUpDots() {
        // With two pages this builds dots[0] and dots[1]; each is appended in page order, so
        // indicator child i matches page i.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            LinearLayout pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            pager_indicator.addView(dots[i], params);
        }
        // Page 0 is shown first, so its dot starts as the selected one.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibOutputFragmentReferenceButton:
                // setCurrentItem fires onPageSelected only when the page actually changes, and
                // that resets both backgrounds; the next line keeps the highlight when page 0 was
                // already current.
                viewPager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // Re-reads the store instead of trusting the cached flag, so the toggle follows
                // the stored state even if it changed while this screen was open.
                isFavorite = favoriteStore.isFavorite(className);
                // isFavorite is not reassigned inside either block, so exactly one branch runs per
                // tap: not stored means add and star on, stored means remove and star off.
                if (!isFavorite) {
                    favoriteButton.setImageResource(starOnResId);
                    favoriteStore.addFavorite(className, itemName, itemDescription, category);
                    Toast.makeText(context, itemName + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffResId);
                    favoriteStore.removeFavorite(className);
                    Toast.makeText(context, itemName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        favoriteStore.close();
        super.onDestroyView();
    }

    /**
     * Required by the listener interface but unused; only onPageSelected changes the display.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears every dot first so that only one shows as selected after the change.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        // position comes from the pager and lies between 0 and dotCount - 1; for example, a swipe
        // to the about page gives 1 and lights dots[1].
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
        // Both buttons are reset before the switch highlights the one for the new page, so a
        // highlight left by onClick does not linger.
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
}
