/*
 * Shows a three-page screen labelled with the magnetism string, with an about page, a calculator
 * page and a formula page in a pager, a row of dots that marks the current page, toolbar buttons
 * that jump to each page, and a star that toggles this screen in a favorites store. onCreateView
 * builds the pager and runs setupViews before choosing the first page, because onPageSelected
 * reads the dots, buttons and context that setupViews sets. After recreation, onViewStateRestored
 * pushes the pager's current page through onPageSelected so the dots and highlights match it. The
 * store opened in setupViews is closed in onDestroyView.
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

import app.about.MagnetismAboutFragment;
import app.circuit.MagnetismFragment;
import app.formulas.MagnetismFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Handles its own button clicks and page changes, so taps and swipes share the repaint logic in
 * onPageSelected.
 */
public class PhysicsFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    private ViewPager viewPager = null;
    private OutputPagerAdapter pagerAdapter;
    /**
     * Holds one dot per adapter page; dot i is lit when page i is selected.
     */
    private ImageView[] dotViews;
    private int dotCount;
    /**
     * Set from getActivity in setupViews; setupDots and onPageSelected use it, so they must run
     * after that call.
     */
    private Context context;
    private FavoritesStore favourites;
    private ImageButton favouriteButton, calculatorButton, aboutButton, formulaButton;
    /**
     * fragmentName is the store key; title, description and section are saved with it when the
     * screen is added.
     */
    private String fragmentName, itemTitle, itemDescription, sectionTitle;
    private boolean isFavourite;
    private int starOnRes, starOffRes;
    private View rootView;

    public PhysicsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        //  Page transition effect
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // Page fragments live in this fragment's child manager, not the activity's.
        pagerAdapter = new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Added before the first setCurrentItem, so that selection reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);

        // Runs first because selecting page 1 below calls onPageSelected, which needs dotViews and
        // the button fields.
        setupViews();

        // Only a fresh start forces the calculator page (index 1); after recreation the pager
        // keeps its restored page and onViewStateRestored does the sync.
        if (savedInstanceState == null)
        {
            viewPager.setCurrentItem(1);
        }

        return rootView;
    }

    /**
     * Uses the fully qualified class name, app.output2.PhysicsFragment, as the favorites key, then
     * binds the shared toolbar, hides the buttons this screen does not use, builds the dots and
     * shows the stored star.
     */
    private void setupViews()
    {
        //  Set up the favorites parameters
        fragmentName = getClass().getName();
        // Index 1 of both physics menu arrays supplies this screen's title and description; both
        // arrays must hold this screen at that index.
        itemTitle = getResources().getStringArray(R.array.physics_menu)[1];
        itemDescription = getResources().getStringArray(R.array.physics_menu_disc)[1];
        sectionTitle = getString(R.string.physics);

        // The activity context is captured before setupDots and the store below need it.
        context = getActivity();

        TextView textView = rootView.findViewById(R.id.tvOutputFragmentLabel);
        textView.setText(getString(R.string.magnetism));
        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        // Converter, reference and pin-out buttons are fetched only to be hidden.
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favouriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //  Set up listeners
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);

        // Pre-highlights the calculator button for the default page; onPageSelected later resets
        // and re-highlights per page.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);  //  Set background color for button

        //  Make unnecessary buttons invisible
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setupDots();

        //  Set up favorite button
        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        // The store must be open before isFavorite below and stays open for the favorite taps in
        // onClick.
        favourites = new FavoritesStore(context);
        favourites.open();

        isFavourite = favourites.isFavorite(fragmentName);

        // The two checks are exclusive, so the star shows either the on or the off image, never
        // both in turn.
        if (isFavourite)  //  If favourite
        {
            favouriteButton.setImageResource(starOnRes);
        }

        if (! isFavourite)  //  If not favourite
        {
            favouriteButton.setImageResource(starOffRes);
        }
    }

    /**
     * Builds one ImageView dot per adapter page inside the viewPagerCountDots panel, spacing each
     * with 8 px left and right margins, so three dots sit 16 px apart.
     */
    private void setupDots()
    {
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++)
        {
            dotViews[i] = new ImageView(getActivity());
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            LinearLayout sliderDotPanel = rootView.findViewById(R.id.viewPagerCountDots);
            sliderDotPanel.addView(dotViews[i], params);
        }

        // Lights dot 1 for the calculator default page; this fixed index needs at least two pages
        // and getCount gives 3.
        dotViews[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    /**
     * Runs after onCreateView, so viewPager, dotViews and the buttons already exist when
     * onPageSelected is called.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // A restored pager may keep a page without reporting a selection, so sync the dots and buttons.
        if (viewPager != null)
        {
            // On a fresh start this re-applies the page 1 state; after recreation it applies the
            // restored page.
            onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Closes the store after the base teardown; the field keeps its reference to the closed store.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        favourites.close();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * A tap jumps to its page and highlights its button directly; a real page change then also
     * runs onPageSelected, which resets the other two buttons.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ibOutputFragmentCalculatorButton:  //  Calculator fragment
                viewPager.setCurrentItem(1);
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFavoriteButton:
                // Reads the stored state anew on each tap so the toggle follows the store rather
                // than the value cached at setup.
                isFavourite = favourites.isFavorite(fragmentName);

                // Neither branch changes isFavourite, so only one runs: stored false adds and
                // shows the filled star, stored true removes and shows the empty star.
                if (! isFavourite)  //  If not favourite
                {
                    favouriteButton.setImageResource(starOnRes);
                    favourites.addFavorite(fragmentName, itemTitle, itemDescription, sectionTitle);
                    Toast.makeText(context, itemTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                if (isFavourite)  //  If favourite
                {
                    favouriteButton.setImageResource(starOffRes);
                    favourites.removeFavorite(fragmentName);
                    Toast.makeText(context, itemTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ibOutputFragmentAboutButton:  //  About fragment
                viewPager.setCurrentItem(0);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFormulaButton:  //  Formula fragment
                viewPager.setCurrentItem(2);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

        }
    }

    /**
     * Clears every dot, lights dot position and highlights one button; for example, position 0
     * lights the first dot and highlights the about button. position indexes dotViews, so it must
     * be 0 to dotCount-1.
     */
    @Override
    public void onPageSelected(int position)
    {
        //  Handle events related to any particular fragment visited
        for (int i = 0; i < dotCount; i++)
        {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // Position comes from the pager or from onViewStateRestored, both within the adapter's 0
        // to 2 range.
        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //  Restore the button to its normal background colour
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        switch (position)
        {
            case 0:  //  If the about fragment is visited
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 1:  //  If the calculator fragment is visited
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 2:  //  If the formula fragment is visited
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

        }
    }

    /**
     * Three fixed pages: 0 about, 1 calculator, 2 formula, the same order the dots and buttons
     * use.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter
    {
        public OutputPagerAdapter(FragmentManager fm) { super(fm); }

        @Override
        public int getCount() { return(3); }

        @Override
        public Fragment getItem(int position)
        {
            // The adapter requests a page only when that position has no fragment in the child
            // manager yet, so each call builds a new one.
            switch (position)
            {
                case 0:  return(new MagnetismAboutFragment());

                case 1:  return(new MagnetismFragment());

                case 2:  return(new MagnetismFormulaFragment());
            }

            // Only positions outside 0 to 2 reach this.
            return(null);
        }
    }
}
