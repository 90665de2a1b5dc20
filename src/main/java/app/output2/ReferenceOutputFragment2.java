/*
 * Hosts a two-page ViewPager for an ASCII reference screen, with the reference page at 0 and its
 * about page at 1. onCreateView inflates the shared output layout, attaches the inner adapter and
 * this fragment as page listener, then setupViews wires the reference, about and favourite
 * buttons, builds two page dots and opens a FavoritesStore. Clicking reference or about moves the
 * pager, and onPageSelected repaints the dots and moves the pressed background between those two
 * buttons. The favourite star adds or removes an entry keyed by the class name in a store that
 * onDestroyView closes.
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

import app.about.AsciiAboutFragment;
import app.reference.AsciiReferenceFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * This fragment is the reference view pager,
 * has two screens 'reference' and 'about' with corresponding buttons.
 */
public class ReferenceOutputFragment2 extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View rootView;
    private Context context;
    private ViewPager viewPager = null;
    private ReferencePagerAdapter pagerAdapter;
    private ImageButton aboutButton;
    private ImageButton referenceButton;
    private ImageButton favoriteButton;
    private int dotCount;
    /**
     * One dot per page, two here, indexed by page position.
     */
    private ImageView[] dots;
    // favourite fields
    private int starOnResId;
    private int starOffResId;
    private boolean isFavorite;
    /**
     * The class name is the key this screen uses in FavoritesStore.
     */
    private String tag;
    private String title;
    private String description;
    private String label;
    private FavoritesStore favoritesStore;


    /**
     * Kept because the framework rebuilds fragments through a public no-argument constructor.
     */
    public ReferenceOutputFragment2() {
    }

    // PAGER ADAPTER //

    class ReferencePagerAdapter extends FragmentPagerAdapter {

        /**
         * Receives the child fragment manager from onCreateView, so the two pages are nested under
         * this fragment.
         */
        public ReferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            // The reference page is at 0 and the about page at 1, which is the order onClick and
            // onPageSelected assume.
            switch (position) {
                case 0:
                    return new AsciiReferenceFragment();
                case 1:
                    return new AsciiAboutFragment();
                default:
                    return null;
            }
        }

    }

    // VIEW UTILITIES //

    private void setupViews() {
        // favourite boolean field initialisation
        tag = this.getClass().getName();
        // Index 3 picks the ASCII entry in the reference menu arrays; the title also appears in
        // the favourite toasts.
        title = getResources().getStringArray(R.array.reference_menu)[3];
        description = getResources().getStringArray(R.array.reference_menu_disc)[3];
        label = getString(R.string.reference);
        // Needed before setupDots, which loads the dot drawables through this context.
        context = getActivity();

        TextView tvLabel = (TextView)
                rootView.findViewById(R.id.tvOutputFragmentLabel);
        // The header shows the ASCII string resource rather than the favourites label.
        tvLabel.setText(getString(R.string.ascii));
        // initiate the widgets
        ImageButton calculatorButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        referenceButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        // setup the listeners
        referenceButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // setup the visibility
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // Calculator and formula buttons are kept as locals because only reference and about take
        // part in paging; the four unused buttons are hidden.
        calculatorButton.setVisibility(View.GONE);
        converterButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Uses pagerAdapter for the count, so it depends on onCreateView creating the adapter
        // first.
        setupDots();

        // setup the favourites field
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        // Stays open for favourite clicks and is closed in onDestroyView.
        favoritesStore = new FavoritesStore(context);
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(tag);
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }
    }

    private void setupDots() {
        // The adapter reports 2 pages, so two dots are built with 8 pixel side margins.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            LinearLayout dotsLayout = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            dotsLayout.addView(dots[i], params);
        }
        // Dot 0 starts selected because page 0, the reference page, is the default.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));
    }

    // INTERFACE OVER RIDES //

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Highlights the tapped button at once; onPageSelected clears the other highlight when
            // the page changes.
            case R.id.ibOutputFragmentReferenceButton:
                viewPager.setCurrentItem(0);
                referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(1);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // The state is re-read from the store on each click; isFavorite is not changed
                // inside the first block, so exactly one of the two blocks runs and the star
                // flips.
                isFavorite = favoritesStore.isFavorite(tag);
                if (!isFavorite) {
                    favoriteButton.setImageResource(starOnResId);
                    favoritesStore.addFavorite(tag, title, description, label);
                    Toast.makeText(context, title + " added to favourites",
                            Toast.LENGTH_SHORT).show();
                }
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffResId);
                    favoritesStore.removeFavorite(tag);
                    Toast.makeText(context, title + " removed from favourites",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // All dots are reset first so only the one at position stays selected, with position
        // between 0 and 1.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
        }
        dots[position].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

        // view pager button active selection
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        // After both buttons are reset, the switch highlights the one for the current page; for
        // example, position 1 lights the about button.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        // setup viewPager
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        // The cube transformer animates swipes, with reverse drawing order set to true.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        pagerAdapter = new ReferencePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // A fresh start asks for page 0, the reference page, which matches dot 0 and the reference
        // highlight set in setupViews.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        }
        // setup the buttons
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the store opened in setupViews; the next onCreateView opens a new one.
        if (favoritesStore != null) {
            favoritesStore.close();
        }
        super.onDestroyView();
    }
}
