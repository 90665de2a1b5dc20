/*
 * Hosts a two-page swipe screen for the 74xx gate IC item, with the reference page first and its
 * about page second, plus dots and header buttons that follow the current page. onCreateView
 * creates the pager and adapter and selects page 0 on first creation. initViews then sets the
 * label and item text, wires the reference, about and star buttons, builds the dots from the
 * adapter count and opens the favourites store. Header taps move the pager, and swipes come back
 * through onPageSelected to repaint the dots and buttons. The star toggles this screen's
 * favourites entry, and the store is closed in onDestroyView.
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

import app.about.GateIcAboutFragment;
import app.reference.GateIcFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * 74xx IC screen. Its pager swipes between the gate IC reference and its about page.
 *
 */
public class ReferenceOutputFragment5 extends Fragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    // Favourite details
    private String favoriteKey;
    /**
     * Name, description and category saved with the favourite entry, set once in initViews.
     */
    private String itemName;
    private String itemDescription;
    private String category;

    // Variables
    private int dotCount;
    /**
     * One dot per page, sized from the adapter count and indexed by page position in
     * onPageSelected.
     */
    private ImageView[] dotViews;
    private View rootView;
    private Context context;
    /**
     * Favourite state, read again from the store before every toggle.
     */
    private boolean isFavourite;
    private int starOnRes;
    private int starOffRes;
    private ViewPager viewPager = null;
    private ReferencePagerAdapter pagerAdapter;
    /**
     * Opened in initViews and closed and cleared in onDestroyView.
     */
    private FavoritesStore favouritesStore;
    /**
     * Only the buttons that change after setup are fields; the calculator, converter, formula and
     * pin-out buttons are hidden locals.
     */
    private ImageButton referenceButton, aboutButton, favoriteButton;

    // Pager adapter
    class ReferencePagerAdapter extends FragmentPagerAdapter {

        public ReferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the gate IC reference and 1 its about page. Positions stay below getCount,
         * so the null default is not returned. The dots, onPageSelected and onClick rely on this
         * order.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new GateIcFragment();
                    break;
                case 1:
                    fragment = new GateIcAboutFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Sets both the page count and the dot count.
            return 2;
        }
    }

    /**
     * Must follow adapter creation, because setupDots reads the adapter count.
     */
    private void initViews()
    {
        // Favourite item details setup.
        favoriteKey = getClass().getName();
        // Index 2 selects this screen's entry, so both arrays must keep the same item order. The
        // key above is the full class name, so moving or renaming the class no longer matches
        // stored favourites.
        itemName = getResources().getStringArray(R.array.reference_menu)[2];
        itemDescription = getResources().getStringArray(R.array.reference_menu_disc)[2];
        category = getString(R.string.reference);

        // context is stored here before setupDots, which passes it to ContextCompat for the dot
        // drawables.
        context = getContext();
        TextView label = rootView.findViewById(R.id.tvOutputFragmentLabel);
        label.setText("74xx IC");

        ImageButton calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Set listeners
        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Change color of button.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // Hide
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Builds the dots before the store is opened, marking the reference page as shown.
        setupDots();

        // Let's load the favourites data store
        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;

        // A store opened here is paired with the close in onDestroyView.
        favouritesStore = new FavoritesStore(context);
        favouritesStore.open();

        // Is this already a favourite?
        isFavourite = favouritesStore.isFavorite(favoriteKey);

        // Exactly one of these two checks matches, so the star reflects the stored state.
        if (isFavourite)
            favoriteButton.setImageResource(starOnRes);

        if (!isFavourite)
            favoriteButton.setImageResource(starOffRes);

    }

    /**
     * Adds one unselected dot per page to the dots panel with 8-pixel side margins, so two pages
     * give two dots, then marks dot 0 for the opening reference page.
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

        // 0 is the reference
        // 1 is the info.
        // In this case reference is set as the first page.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Clears all dots and both buttons, then highlights the entry for position. For example, a
     * swipe to the about page clears dot 0 and the reference button, then marks dot 1 and the
     * about button.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < dotCount; i++) {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // position is below dotCount, because the pager and the dots share one adapter count.
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // Set all buttons to default background color
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);

        // Change color of button.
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
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Taps change the page, and the pager calls onPageSelected only when the page actually
     * changes. Setting the background here covers a tap on the page that is already shown.
     */
    @Override
    public void onClick(View v) {

        // Set the view pager and change color of button.
        switch (v.getId()) {
            case R.id.ibOutputFragmentReferenceButton:
                viewPager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            // Reads the stored state fresh. isFavourite is not changed inside the branches below,
            // so one tap runs exactly one of them.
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

        // The view is inflated unattached, because the fragment framework attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // Sets the page transformer used while swiping
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager keeps the page fragments under this fragment.
        pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Page 0 is already current, so this call does not trigger onPageSelected before initViews
        // has built the dots and buttons; starting on another page would need initViews to run
        // first.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }

        // Initialize general views
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after closing keeps it to one close per open.
        if (favouritesStore != null) {
            favouritesStore.close();
            favouritesStore = null;
        }
        super.onDestroyView();
    }

}
