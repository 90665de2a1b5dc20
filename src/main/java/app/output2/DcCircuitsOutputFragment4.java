/*
 * Hosts a three-page ViewPager for an RL DC circuit screen: page 0 is an about page, page 1 the
 * calculator and page 2 the formulas, and each page has a matching toolbar button. onCreateView
 * inflates the shared output layout, attaches the inner adapter, registers this fragment as the
 * page listener and then calls setupViews. setupViews wires the buttons, builds one indicator dot
 * per page and opens a FavoritesStore. Every page change goes through onPageSelected, which
 * repaints the dots and moves the pressed background between the three buttons. The favourite star
 * toggles a store entry keyed by this class name, and the store stays open until onDestroyView
 * closes it.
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

import app.about.RlCircuitAboutFragment;
import app.circuit.RlDcCircuitFragment;
import app.formulas.RlCircuitFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * This fragment is the dc circuits view pager.
 * Has three views with corresponding buttons.
 */
public class DcCircuitsOutputFragment4 extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View rootView;
    private Context context;
    private ViewPager viewPager = null;
    private DcCircuitsPagerAdapter pagerAdapter;
    private ImageButton aboutButton;
    private ImageButton calculatorButton;
    private ImageButton formulaButton;
    private int dotCount;
    /**
     * One indicator dot per adapter page, indexed by page position; setupDots fills the array and
     * onPageSelected repaints it.
     */
    private ImageView[] dots;
    // favourite fields
    private int starOnResId;
    private int starOffResId;
    private boolean isFavorite;
    /**
     * Fully qualified class name, used as the key for every FavoritesStore lookup, add and remove
     * made from this screen.
     */
    private String tag;
    private String title;
    private String description;
    private String label;
    // favourites reference
    private ImageButton favoriteButton;
    private FavoritesStore favoritesStore;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public DcCircuitsOutputFragment4() {
    }

    // PAGER ADAPTER //

    class DcCircuitsPagerAdapter extends FragmentPagerAdapter {

        public DcCircuitsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            // Each request builds a new page fragment; the pager only asks for positions 0 to
            // getCount() minus 1, so it never reaches the null default.
            switch (position) {
                case 0:
                    return new RlCircuitAboutFragment();
                case 1:
                    return new RlDcCircuitFragment();
                case 2:
                    return new RlCircuitFormulaFragment();
                default:
                    return null;
            }
        }

    }

    // VIEW UTILITIES //

    private void setupViews() {
        // favourite boolean field initialisation
        tag = this.getClass().getName();
        // Index 3 picks this screen's entry from the two menu arrays; title is also shown in the
        // favourite toasts.
        title = getResources().getStringArray(R.array.dc_circuits_menu)[3];
        description = getResources().getStringArray(R.array.dc_circuits_menu_disc)[3];
        label = getString(R.string.dc_circuits);
        // context must be set here, before setupDots runs, because setupDots passes it to
        // ContextCompat.getDrawable.
        context = getActivity();

        TextView tvLabel = (TextView)
                rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvLabel.setText(getString(R.string.rl_circuits));
        // initiate the widgets
        calculatorButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton =
                (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        // setup the listeners
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // setup the visibility
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        // The shared layout has seven buttons; this screen hides the three it does not use and
        // gives them no listeners.
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Reads pagerAdapter, so setupViews must run after onCreateView has created the adapter.
        setupDots();

        // setup the favourites field
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        // Opened here and kept open for favourite clicks until onDestroyView closes it.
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
        // Three pages give three dots, each with 8 pixel side margins, appended to the dots layout
        // in page order.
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
        // Position 1 is marked because page 1, the calculator, is the default page that
        // onCreateView selects.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context,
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
            // Besides moving the pager, the tapped button gets the pressed background directly;
            // clearing the other buttons is left to onPageSelected.
            case R.id.ibOutputFragmentCalculatorButton:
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
                // The state is read from the store on each click rather than from the cached
                // value; isFavorite is not changed inside the first block, so exactly one of the
                // two blocks runs per click.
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
        // Every dot is reset before the selected one is filled, so only one dot shows as selected;
        // position comes from the pager, within 0 to dotCount minus 1.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.dot_non_selected));
        }
        dots[position].setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.dot_selected));

        // view pager button active selection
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
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);
        // setup viewPager
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
        // Passing true as the first argument draws pages in reverse order while the cube
        // transformer animates each swipe.
        viewPager.setPageTransformer(true, new CubePageTransformer());
        pagerAdapter = new DcCircuitsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // setup the buttons
        setupViews();
        // A fresh start opens the calculator page; with saved state, onPageSelected is called
        // directly so the dots and buttons match the item the pager reports.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1);
        } else {
            onPageSelected(viewPager.getCurrentItem());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset keep close from running twice on the same store; setupViews
        // opens a new store when the view is rebuilt.
        if (favoritesStore != null) {
            favoritesStore.close();
            favoritesStore = null;
        }
        super.onDestroyView();
    }
}
