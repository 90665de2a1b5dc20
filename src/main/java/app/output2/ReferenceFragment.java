/*
 * Shows a two-page screen labelled with the logic gates string, with a reference page first and an
 * about page second, plus dots for the current page, two toolbar buttons that jump between the
 * pages and a star that toggles this screen in a favorites store. onCreateView sets up the pager,
 * selects page 0 and then runs setupViews, which binds buttons, builds the dots and reads the
 * favorite state. Swipes and button taps both end in onPageSelected, which repaints the dots and
 * the two button highlights. The store opened in setupViews is closed in onDestroyView.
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

import app.about.LogicGatesAboutFragment;
import app.pager.CubePageTransformer;
import app.reference.LogicGatesFragment;
import favorites.FavoritesStore;

/**
 * Listens to its own button clicks and page changes so both paths share onPageSelected.
 */
public class ReferenceFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    private ViewPager viewPager = null;
    private OutputPagerAdapter pagerAdapter;
    private ImageView[] dotViews;
    private int dotCount;
    private Context context;
    private FavoritesStore favourites;
    /**
     * Only the three buttons used after setup are fields; the rest of the toolbar is hidden in
     * setupViews.
     */
    private ImageButton favouriteButton, aboutButton, referenceButton;
    private String fragmentName, itemTitle, itemDescription, sectionTitle;
    private boolean isFavourite;
    private int starOnRes, starOffRes;
    private View rootView;

    public ReferenceFragment() { }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        //  Page transition effect
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // Page fragments are held by this fragment's child manager.
        pagerAdapter = new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Page 0 is already the pager's starting page, so this selects no new page; the dot and
        // button highlight come from setupViews instead.
        if (savedInstanceState == null)
        {
            viewPager.setCurrentItem(0);
        }

        // setupDots always starts with dot 0 lit and the reference button highlighted, matching
        // the page 0 default.
        setupViews();

        return rootView;
    }

    /**
     * Closes the store and clears the field so a repeated call finds null and skips the close.
     */
    @Override
    public void onDestroyView()
    {
        if (favourites != null)
        {
            favourites.close();
            favourites = null;
        }

        super.onDestroyView();
    }

    /**
     * The favorites key is the fully qualified class name, app.output2.ReferenceFragment;
     * setupViews also hides the calculator, converter, formula and pin-out buttons.
     */
    private void setupViews()
    {
        //  Set up the favorites parameters
        fragmentName = getClass().getName();
        // Index 1 of both reference menu arrays holds this screen's title and description; the
        // arrays must stay aligned there.
        itemTitle = getResources().getStringArray(R.array.reference_menu)[1];
        itemDescription = getResources().getStringArray(R.array.reference_menu_disc)[1];
        sectionTitle = getString(R.string.reference);

        context = getActivity();

        TextView textView = rootView.findViewById(R.id.tvOutputFragmentLabel);
        textView.setText(getString(R.string.logic_gates));
        // Calculator, converter, formula and pin-out buttons are looked up only to be hidden, so
        // they stay local.
        ImageButton calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favouriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //  Set up listeners
        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);

        // Marks the reference button for the default page 0; onPageSelected resets and
        // re-highlights per page.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);  //  Set background color for button

        //  Make unnecessary buttons invisible
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // setupDots uses context and rootView, both assigned above.
        setupDots();

        //  Set up favorite button
        starOnRes = R.drawable.star_on;
        starOffRes = R.drawable.star_off;
        // Opened here and closed in onDestroyView; the favorite taps in onClick need it open.
        favourites = new FavoritesStore(context);
        favourites.open();

        isFavourite = favourites.isFavorite(fragmentName);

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
     * Creates one dot per adapter page in the viewPagerCountDots panel, 8 px margin on each side,
     * so the two dots here sit 16 px apart.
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

        // Dot 0 is lit to match the reference page selected in onCreateView.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * Here the reference button maps to page 0 and the about button to page 1, the reverse of the
     * about-first order of the three-page screens.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ibOutputFragmentFavoriteButton:
                // Read from the store on each tap so the toggle follows its current state.
                isFavourite = favourites.isFavorite(fragmentName);

                // isFavourite is left unchanged inside both branches, so only one runs: stored
                // false adds with a filled star, stored true removes with an empty star.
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

            // When the page changes, onPageSelected also resets the about button; if it is already
            // page 0, only this highlight is applied.
            case R.id.ibOutputFragmentReferenceButton:  //  Reference fragment
                viewPager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentAboutButton:  //  About fragment
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

        }
    }

    /**
     * position indexes dotViews and must be 0 or 1; for position 1 both dots are cleared, dot 1 is
     * lit, both buttons are reset and the about button is highlighted.
     */
    @Override
    public void onPageSelected(int position)
    {
        //  Handle events related to any particular fragment visited
        for (int i = 0; i < dotCount; i++)
        {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        dotViews[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //  Restore the button to its normal background colour
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);

        switch (position)
        {
            case 0:  //  If the reference fragment is visited
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case 1:  //  If the about fragment is visited
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

        }
    }

    /**
     * Two fixed pages: 0 the logic gates reference, 1 its about page, matching the dot and button
     * order.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter
    {
        public OutputPagerAdapter(FragmentManager fm) { super(fm); }

        @Override
        public int getCount() { return(2); }

        @Override
        public Fragment getItem(int position)
        {
            // The adapter asks for a page only when its position has no fragment in the child
            // manager yet, so each case returns a new instance.
            switch (position)
            {
                case 0:  return(new LogicGatesFragment());

                case 1:  return(new LogicGatesAboutFragment());
            }

            // Only positions other than 0 and 1 reach this.
            return(null);
        }
    }
}
