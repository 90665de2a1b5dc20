/*
 * Shows resistor colour codes as a three-page ViewPager: an about page at 0, the colour-code page
 * at 1 and a formula page at 2, opening on page 1. It shares a toolbar with dot indicators and a
 * favourites star. setUpViews builds the buttons, the dots and the FavoritesStore before the pager
 * is moved to page 1, because that move fires onPageSelected, which repaints those views. Button
 * taps and swipes both go through onPageSelected. onViewStateRestored repaints after recreation,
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

import app.about.ResistorColorAboutFragment;
import app.circuit.ResistorColorCodeFragment;
import app.formulas.ResistorColorFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class ResistorPagerFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ResistorPagerAdapter pagerAdapter;
    private ViewPager viewPager = null;
    /**
     * Kept as fields because onPageSelected resets and highlights them on every page change; the
     * converter, reference and pin-out buttons are only hidden and stay local.
     */
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;
    /**
     * Set to the adapter's page count by setUpDots; it must match the positions onPageSelected can
     * receive.
     */
    private int dotCount;
    private ImageView[] dots;
    private View rootView;
    private Context context;

    //The following Fields are related to favourites feature
    private boolean isFavorite;
    private int starOnResId, starOffResId;
    private FavoritesStore favoriteStore;
    private String className; //Class name, used as the favourites key
    private String itemName, itemDescription, category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        // The true flag makes the pager draw pages in reverse order while the cube transformer
        // animates them.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager makes the three page fragments belong to this fragment, so
        // they are restored with it.
        pagerAdapter = new ResistorPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //Lets this fragment track page changes of the pager
        viewPager.addOnPageChangeListener(this);
        // Must run before setCurrentItem(1): the move from page 0 to page 1 fires
        // onPageSelected(1), which reads dots and the three buttons.
        setUpViews();
        // After recreation the pager restores its saved page, so the starting page is forced only
        // on first creation.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1); //Display page 1
        }
        return rootView;
    }

    //The following adapter controls the display of 3 fragments included in the pager
    class ResistorPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps each created page fragment, so getItem runs only for a page
         * that has not been created yet.
         */
        public ResistorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //Return the number of pages in the pager
        @Override
        public int getCount() {
            // setUpDots sizes the dot array from this value, and onPageSelected and onClick assume
            // pages 0 to 2.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for positions outside the switch; getCount keeps the pager from
            // requesting them.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ResistorColorAboutFragment();
                    break;
                case 1:
                    fragment = new ResistorColorCodeFragment();
                    break;
                case 2:
                    fragment = new ResistorColorFormulaFragment();
                    break;
            }
            return fragment;
        }
    }

    private void setUpViews() {
        // Renaming or moving this class changes the key, so favourites saved under the old name
        // would no longer match.
        className = getClass().getName(); //Class name, used as the favourites key
        // Index 0 of the identification menu arrays names and describes this screen, so it must
        // follow the order of those arrays.
        itemName = getResources().getStringArray(R.array.identification_menu)[0];
        itemDescription = getResources().getStringArray(R.array.identification_menu_disc)[0];
        category = getString(R.string.identification);
        // Assigned before setUpDots, which loads the dot drawables through this context.
        context = getContext();
        TextView label = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        label.setText(getString(R.string.resistor_color_codes));
        calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        // Only the calculator, about, formula and favourite buttons get listeners, matching the
        // ids handled in onClick.
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // The calculator button maps to page 1, the starting page, so it starts highlighted.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);
        setUpDots();

        //The following Fields are related to favourites feature
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        // A new store is opened on each view creation and paired with the close in onDestroyView.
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
        // With three pages this builds dots[0] to dots[2], added in page order so indicator child
        // i matches page i.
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
        // Page 1 is the starting page; the onPageSelected(1) that follows in onCreateView repaints
        // this same state.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onClick(View v) {
        // Buttons do not map to pages in toolbar order: about is page 0, calculator is page 1 and
        // formula is page 2, and the switch in onPageSelected must use the same mapping.
        switch (v.getId()) {
            case R.id.ibOutputFragmentCalculatorButton:
                // If page 1 is already current no page-selected callback fires, so the next line
                // still sets the highlight.
                viewPager.setCurrentItem(1);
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
                // Re-reads the store so the toggle follows the stored state even if it changed
                // while this screen was open.
                isFavorite = favoriteStore.isFavorite(className);
                // isFavorite is not reassigned inside either block, so exactly one branch runs per
                // tap: adding turns the star on and removing turns it off.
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
    public void onViewStateRestored(Bundle savedInstanceState) {
        // By this point the pager has restored its saved page, so getCurrentItem returns that
        // position; for example, a restored page 2 lights dots[2] and the formula button and
        // clears the calculator highlight set in setUpViews.
        super.onViewStateRestored(savedInstanceState);
        // A restored page 0 fires no onPageSelected, so mark dots and buttons here.
        if (savedInstanceState != null) {
            onPageSelected(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the store opened in setUpViews for this view.
        favoriteStore.close();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears all dots first so that exactly one is marked selected afterwards.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        // position lies between 0 and 2; for example, a swipe to the formula page gives 2 and
        // lights dots[2].
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
        // All three buttons are reset before the switch highlights the one for the new page, so an
        // earlier highlight from onClick or setUpViews does not linger.
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);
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
}
