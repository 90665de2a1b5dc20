/*
 * Hosts a two-page swipe screen for the sine wave item, made of the converter page and its formula
 * page, with dots and header buttons that follow the current page. onCreateView sets up the pager
 * and adapter and selects page 0 on first creation. It then calls initViews, which reads the item
 * text, wires the converter, formula and star buttons, builds the dots from the adapter count and
 * opens the favourites store. Header taps move the pager, and swipes report back through
 * onPageSelected, which clears every dot and button and highlights the current one. The star
 * toggles this screen's favourites entry, and onDestroyView closes the store.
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

import app.area.SineWaveConversionFragment;
import app.formulas.SineWaveFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Sine wave screen. Its pager swipes between the sine wave converter and its formula page.
 *
 */
public class ConverterOutputFragment extends Fragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    // Favourite details
    private String favoriteKey;
    /**
     * Name, description and category stored with the favourite entry, set once in initViews.
     */
    private String itemName;
    private String itemDescription;
    private String category;

    // Variables
    private int dotCount;
    /**
     * One dot per page, sized from the adapter count; onPageSelected indexes it by page position,
     * so its length must match getCount.
     */
    private ImageView[] dotViews;
    private View rootView;
    private Context context;
    /**
     * Favourite state, read again from the store on every star tap.
     */
    private boolean isFavourite;
    private int starOnRes;
    private int starOffRes;
    private ViewPager viewPager = null;
    private ConverterPagerAdapter pagerAdapter;
    /**
     * Lives from initViews to onDestroyView, which closes it and clears the field.
     */
    private FavoritesStore favouritesStore;
    /**
     * Only the converter, formula and star buttons are kept as fields, since they are the ones
     * whose look changes after setup; the rest are hidden in initViews.
     */
    private ImageButton converterButton, formulaButton, favoriteButton;

    // Pager Adapter
    class ConverterPagerAdapter extends FragmentPagerAdapter {

        public ConverterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the converter and 1 the formula page. The pager only asks for positions
         * below getCount, so the null default is not returned. The same order is used by the dots,
         * onPageSelected and onClick.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new SineWaveConversionFragment();
                    break;
                case 1:
                    fragment = new SineWaveFormulaFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Sets both the number of pages and the number of dots built in setupDots.
            return 2;
        }
    }

    /**
     * Needs pagerAdapter set beforehand, because setupDots reads its count. It also fixes the
     * first highlight to the converter button and dot 0.
     */
    private void initViews()
    {
        // Favourite item details setup.
        favoriteKey = getClass().getName();
        // The favourites key set above is the full class name, so renaming or moving the class no
        // longer matches saved entries. Index 6 must point to the same entry in both arrays.
        itemName = getResources().getStringArray(R.array.converter_menu)[6];
        itemDescription = getResources().getStringArray(R.array.converter_menu_disc)[6];
        category = getString(R.string.converters);

        context = getContext();
        TextView label = rootView.findViewById(R.id.tvOutputFragmentLabel);
        label.setText(getString(R.string.sine_wave));

        ImageButton calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);


        // Set listeners
        converterButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Change color of button.
        converterButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // Hide
        calculatorButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Builds the dots before the store is opened, so the dots do not depend on whether the
        // store opens.
        setupDots();

        // Let's load the favourites data store
        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;

        // A new store is opened each time the view is created, and onDestroyView closes it.
        favouritesStore = new FavoritesStore(context);
        favouritesStore.open();

        // Is this already a favourite?
        isFavourite = favouritesStore.isFavorite(favoriteKey);

        // Exactly one of the two checks matches, so the star starts in the stored state.
        if (isFavourite)
            favoriteButton.setImageResource(starOnRes);

        if (!isFavourite)
            favoriteButton.setImageResource(starOffRes);

    }

    /**
     * Adds one unselected dot per page to the dots panel with 8-pixel side margins, so two pages
     * give two dots, then marks dot 0 because the converter is the opening page.
     */
    private void setupDots()
    {
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(getContext());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(8, 0, 8, 0);
            LinearLayout sliderDotsPanel = rootView.findViewById(R.id.viewPagerCountDots);
            sliderDotsPanel.addView(dotViews[i], params);

        }

        // 0 is the converter
        // 1 is the formula
        // In this case the converter is set as the first page.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets every dot and both buttons, then highlights the ones for position. For example, a
     * swipe to the formula page clears dot 0 and the converter button, then marks dot 1 and the
     * formula button.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < dotCount; i++) {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // position is below dotCount, because the pager and the dots share the adapter count.
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // Set all buttons to default background color
        converterButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        // Change color of button.
        switch (position) {
            case 0:
                converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 1:
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A tap asks the pager to change page, and the pager calls onPageSelected only if the page
     * changes. Setting the background here keeps the tapped button highlighted when its page is
     * already showing.
     */
    @Override
    public void onClick(View v) {

        // Set the view pager and change color of button.
        switch (v.getId()) {
            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(1);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentConverterButton:
                viewPager.setCurrentItem(0);
                converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            // The state is read fresh from the store. isFavourite is not updated inside the
            // branches below, so one tap either adds or removes the entry, never both.
            case R.id.ibOutputFragmentFavoriteButton:
                // Does this item exist in the data store.
                isFavourite = favouritesStore.isFavorite(favoriteKey);

                // If not we save it.
                if (!isFavourite) {

                    // Change star button to on.
                    favoriteButton.setImageResource(starOnRes);

                    // Save to data store.
                    favouritesStore.addFavorite(favoriteKey, itemName, itemDescription, category);

                    // Inform the user.
                    Toast.makeText(context,  itemName + " added to favourites", Toast.LENGTH_SHORT).show();

                }

                // If it exists we remove from the data store.
                if (isFavourite) {

                    // Change star button to off.
                    favoriteButton.setImageResource(starOffRes);

                    // Remove from data store
                    favouritesStore.removeFavorite(favoriteKey);

                    // Inform the user.
                    Toast.makeText(context,  itemName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated unattached; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // Sets the page transformer used while swiping
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager holds the page fragments under this fragment.
        pagerAdapter = new ConverterPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Page 0 is already current when the adapter is set, so this call reports no selection and
        // does not reach onPageSelected before initViews has built the dots and buttons. A
        // different start page here would need initViews to run first.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }

        // Initialize general views
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after close keeps it to one close per open.
        if (favouritesStore != null) {
            favouritesStore.close();
            favouritesStore = null;
        }
        super.onDestroyView();
    }

}
