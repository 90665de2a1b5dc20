/*
 * Shows the abbreviations reference as a two-page ViewPager: the abbreviations list at 0 and its
 * about page at 1. The page order here differs from the calculator screens, because the reference
 * button maps to page 0 and the about button to page 1. onCreateView sets up the pager and
 * adapter, then setupViews labels the layout, hides the calculator, converter, formula and pin-out
 * buttons, builds two dots and sets the star from FavoritesStore. Page changes repaint the dots
 * and the two button backgrounds, and the store is closed when the view is destroyed.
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

import app.about.AbbreviationsAboutFragment;
import favorites.FavoritesStore;
import app.pager.CubePageTransformer;
import app.reference.AbbreviationsFragment;

public class ReferenceOutputFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Must be created before setupViews, because addPageDots takes pageCount from it.
     */
    private ReferencePagerAdapter pagerAdapter;
    private LinearLayout layout;
    private ViewPager pager = null;

    /**
     * Equal to the adapter's count of 2, and used by onPageSelected to clear every dot.
     */
    private int pageCount;
    private Context context;

    /**
     * The class name is this page's key in FavoritesStore.
     */
    private String className;
    /**
     * Has one dot per page, indexed by page position.
     */
    private ImageView[] pageDots;

    private View rootView;
    private TextView tvLabel;

    private ImageButton referenceButton, aboutButton;

    private boolean isFavourite;
    private FavoritesStore favoriteStore;
    private String itemTitle, itemDescription, sectionName;
    private ImageButton favoriteButton;
    private int favoriteOnIcon, favoriteOffIcon;

    /**
     * Must run after rootView and pagerAdapter are assigned in onCreateView, because it reads
     * views from rootView and addPageDots reads the adapter.
     */
    private void setupViews() {

        className = getClass().getName();
        // Index 4 of the reference menu arrays supplies the title and description stored with this
        // favourite.
        itemTitle = getResources().getStringArray(R.array.reference_menu)[4];
        itemDescription = getResources().getStringArray(R.array.reference_menu_disc)[4];
        sectionName = getString(R.string.reference);

        context = getContext();

        tvLabel = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(getString(R.string.abbreviations));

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

        // The reference button starts highlighted because page 0 is shown first.
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // Only the reference, about and favourite buttons apply to this screen.
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);


        addPageDots();

        favoriteOnIcon = R.drawable.star_on;
        favoriteOffIcon = R.drawable.star_off;

        // The store stays open until onDestroyView closes it and clears the field.
        favoriteStore = new FavoritesStore(context);
        favoriteStore.open();
        isFavourite = favoriteStore.isFavorite(className);
        // Exactly one of these checks is true, so exactly one icon is applied.
        if (isFavourite) {
            favoriteButton.setImageResource(favoriteOnIcon);
        }
        if (!isFavourite) {
            favoriteButton.setImageResource(favoriteOffIcon);
        }
    }

    /**
     * Adds one unselected dot per page with 8-pixel side margins, then selects dot 0 to match the
     * abbreviations page shown first.
     */
    private void addPageDots() {
        layout = rootView.findViewById(R.id.viewPagerCountDots);
        pageCount = pagerAdapter.getCount();
        pageDots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            pageDots[i] = new ImageView(getContext());
            pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            layout.addView(pageDots[i], params);
        }
        pageDots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onClick(View view) {
        // Reference goes to position 0 and about to position 1. A real page change calls
        // onPageSelected, which clears both backgrounds first. The pressed background set
        // afterwards then marks the tapped button.
        switch (view.getId()) {
            case R.id.ibOutputFragmentReferenceButton:
                pager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentAboutButton:
                pager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // Reads the state again from the store. The field is not changed in the first
                // branch, so each tap either adds or removes, never both. For example, if the
                // stored value is true, the second branch removes the page.
                isFavourite = favoriteStore.isFavorite(className);
                if (!isFavourite) {
                    favoriteButton.setImageResource(favoriteOnIcon);
                    favoriteStore.addFavorite(className, itemTitle, itemDescription, sectionName);
                    Toast.makeText(context, itemTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavourite) {
                    favoriteButton.setImageResource(favoriteOffIcon);
                    favoriteStore.removeFavorite(className);
                    Toast.makeText(context, itemTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // The position must be below pageCount. All dots and both buttons are reset first so that
        // only the selected page ends up marked.
        for (int i = 0; i < pageCount; i++) {
            pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        pageDots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);


        // Position 0 is the abbreviations page, marked by the reference button, and position 1 is
        // the about page.
        switch (position) {
            case 0:
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 1:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        pager = rootView.findViewById(R.id.outputFragmentContainer);
        // Passing true draws the pages in reverse order while the transformer is applied.
        pager.setPageTransformer(true, new CubePageTransformer());
        pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        // Without saved state, the pager is set to the first page. setupViews runs afterwards and
        // marks the reference button and dot 0 directly. On recreation, onPageSelected is not
        // called here.
        if(savedInstanceState == null){
            pager.setCurrentItem(0);
        }
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store, then nulls the field, so a later onDestroyView call skips close.
        if (favoriteStore != null) {
            favoriteStore.close();
            favoriteStore = null;
        }
        super.onDestroyView();
    }

    /**
     * Provides the two reference pages; getCount also decides how many dots are drawn.
     */
    class ReferencePagerAdapter extends FragmentPagerAdapter {

        public ReferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AbbreviationsFragment();
                    break;
                case 1:
                    fragment = new AbbreviationsAboutFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
}
