/*
 * Shows angle conversion as a two-page ViewPager: page 0 is AngleConversionFragment and page 1 is
 * AngleFormulaFragment, reached by swiping or by the converter and formula header buttons.
 * onCreateView inflates the shared output_fragment layout, attaches the adapter and this page
 * listener, then calls setUpViews, which hides the header buttons this screen doesn't use, builds
 * one indicator dot per page and opens a FavoritesStore. onPageSelected keeps the dots and the
 * highlighted button in step with the page, and the star button toggles this screen's favourites
 * entry. The store stays open until onDestroyView.
 */
package app.output;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import app.area.AngleConversionFragment;
import app.formulas.AngleFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class AngleConverterFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Builds a new child fragment each time the pager asks for a page; the count of 2 also sizes
     * the dot indicator in setUpDots.
     */
    class AnglePagerAdapter extends FragmentPagerAdapter {
        public AnglePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new AngleConversionFragment();
            }
            // Any position other than 0 or 1 yields null.
            return position != 1 ? null : new AngleFormulaFragment();
        }
    }

    private Context context;
    private int dotCount;
    private ImageView[] dots;
    /**
     * Fully qualified class name, used as the FavoritesStore key so each converter screen has its
     * own favourites entry.
     */
    private String favouriteKey;
    private FavoritesStore favouriteStore;
    private ImageButton formulaButton;
    private int starOffResource;
    private int starOnResource;
    private ImageButton converterButton;
    private ImageButton favoriteButton;
    private boolean isFavourite;
    private AnglePagerAdapter pagerAdapter;
    private View rootView;
    private String title;
    private String description;
    private String category;

    /**
     * Must run after pagerAdapter is assigned, because setUpDots reads its count; context is set
     * here before setUpDots loads drawables through it.
     */
    private void setUpViews() {
        favouriteKey = getClass().getName();
        // Index 0 of converter_menu and converter_menu_disc gives the title and description saved
        // with the favourite; the title also opens the toasts.
        title = getResources().getStringArray(R.array.converter_menu)[0];
        description = getResources().getStringArray(R.array.converter_menu_disc)[0];
        category = getString(R.string.converters);
        context = getActivity();

        TextView headerText = rootView.findViewById(R.id.tvOutputFragmentLabel);
        headerText.setText(getString(R.string.angle));

        ImageButton outputCalculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        converterButton.setOnClickListener(this);

        ImageButton outputReferenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton outputAboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);

        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        formulaButton.setOnClickListener(this);

        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        favoriteButton.setOnClickListener(this);

        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        converterButton.setBackgroundResource(R.drawable.main_listview_pressed);

        // The shared header carries buttons for other screens; only converter, formula and
        // favourite stay visible here.
        outputCalculatorButton.setVisibility(View.GONE);
        outputReferenceButton.setVisibility(View.GONE);
        outputAboutButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        setUpDots();

        starOnResource = R.drawable.star_on;
        starOffResource = R.drawable.star_off;
        favouriteStore = new FavoritesStore(context);
        favouriteStore.open();

        // The two checks exclude each other, so the star shows on when the store already holds
        // this key and off otherwise.
        isFavourite = favouriteStore.isFavorite(favouriteKey);
        if (isFavourite) {
            favoriteButton.setImageResource(starOnResource);
        }
        if (!isFavourite) {
            favoriteButton.setImageResource(starOffResource);
        }
    }

    private void setUpDots() {
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 on each side, so neighbouring dots sit 16 pixels apart.
            params.setMargins(8, 0, 8, 0);
            ((LinearLayout) rootView.findViewById(R.id.viewPagerCountDots)).addView(dots[i], params);
        }
        // Every dot starts unselected, then dot 0 is marked to match the first page shown; this
        // relies on at least one page.
        dots[0].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        ImageButton imageButton;
        int id = view.getId();

        if (id == R.id.ibOutputFragmentConverterButton) {
            viewPager.setCurrentItem(0);
            imageButton = converterButton;
        } else if (id != R.id.ibOutputFragmentFormulaButton) {
            if (id == R.id.ibOutputFragmentFavoriteButton) {
                // State is re-read from the store. Example: not yet stored, so the star turns on,
                // the entry is added and the toast reads the title plus " added to favourites".
                // isFavourite is not changed between the two checks, so exactly one branch runs.
                isFavourite = favouriteStore.isFavorite(favouriteKey);
                if (!isFavourite) {
                    favoriteButton.setImageResource(starOnResource);
                    favouriteStore.addFavorite(favouriteKey, title, description, category);
                    Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavourite) {
                    favoriteButton.setImageResource(starOffResource);
                    favouriteStore.removeFavorite(favouriteKey);
                    Toast.makeText(context, title + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            return;
        } else {
            viewPager.setCurrentItem(1);
            imageButton = formulaButton;
        }
        // Reached only for the converter or formula button; on a page change onPageSelected resets
        // both backgrounds and re-highlights by position.
        imageButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    @Override
    public void onPageSelected(int position) {
        // position comes from the pager, so it lies within 0 to dotCount - 1.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }
        dots[position].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.dot_selected));

        converterButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        ImageButton imageButton;
        // Position 0 highlights the converter button, 1 the formula button; any other position
        // leaves both cleared.
        if (position != 0) {
            if (position != 1) {
                return;
            }
            imageButton = formulaButton;
        } else {
            imageButton = converterButton;
        }
        imageButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private ViewPager viewPager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        // true reverses the pages' drawing order while CubePageTransformer animates them.
        viewPager.setPageTransformer(true, new CubePageTransformer());

        pagerAdapter = new AnglePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Only a fresh creation forces page 0; after a restore the pager is left on the page it
        // restores.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }

        // Runs last so pagerAdapter exists when setUpDots reads the page count.
        setUpViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        favouriteStore.close();
        super.onDestroyView();
    }
}
