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

import app.about.InductorsAboutFragment;
import app.circuit.InductorFragment;
import com.welvoza.electronicscalculatorpro.R;
import app.formulas.InductorsFormulaFragment;
import favorites.FavoritesStore;
import app.pager.CubePageTransformer;

// Inductors screen: about, calculator and formula pages in a pager, with a favourite toggle
public class SemiconductorsFragment4 extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private int dotCount;
    private ImageView[] dots;
    private ImageButton aboutButton, calculatorButton, formulaButton, favoriteButton;
    private View rootView;
    private OutputPagerAdapter pagerAdapter;
    private ViewPager viewPager = null;
    private Context context;

    private String itemTitle, itemCategory, itemDescription, itemKey;
    private boolean isFavorite;
    private FavoritesStore favoritesStore;
    private int starOnResId, starOffResId;

    public SemiconductorsFragment4() {// Required empty public constructor
    }

    private void setupViews() {

        // The key is the runtime class name, so renaming or moving this class leaves any favourite
        // stored under the old name unmatched.
        itemKey = this.getClass().getName();//is Class name of class with fragment
        // Title and description are read at the same index 3 of two parallel arrays. Both arrays
        // must keep this item at that position and hold at least four entries, or the lookup
        // throws.
        itemTitle = getResources().getStringArray(R.array.semiconductors_menu)[3];
        itemDescription = getResources().getStringArray(R.array.semiconductors_menu_disc)[3];
        itemCategory = getString(R.string.semiconductors);
        // context must be set here, before setupDots below, which draws every dot with it.
        context = getActivity();

        TextView labelView = rootView.findViewById(R.id.tvOutputFragmentLabel);
        String text = getString(R.string.inductors);
        labelView.setText(text);

        //setup image buttons
        calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton refButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Matches page 1, which onCreateView selects on a fresh start.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);//set calculator selected at start

        // GONE rather than INVISIBLE, so the hidden buttons take up no room in the row.
        converterButton.setVisibility(View.GONE);//hide image buttons not used on this fragment
        refButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        // Needs pagerAdapter, which onCreateView creates before calling setupViews.
        setupDots();//+++ dots
        //favourites
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        favoritesStore = new favorites.FavoritesStore(context);

        //initialise and populate data structure to keep track of favourites
        favoritesStore.open();

        // Checked only after open() above, so the star reflects the stored list. Exactly one of
        // the two branches below runs.
        isFavorite = favoritesStore.isFavorite(itemKey);
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }
    }

    private void setupDots() {
        // One dot per page, so three pages give three dots.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(//set margins from side to side
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels. With 8 on each side, neighbouring dots sit 16 pixels apart.
            params.setMargins(8, 0, 8, 0);

            LinearLayout sliderDotsPanel = rootView.findViewById(R.id.viewPagerCountDots);

            sliderDotsPanel.addView(dots[i], params);
        }

        // Index 1 is fixed, so the adapter must report at least two pages. It matches the page
        // first selected in onCreateView.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));//start by highlighting centre dot: middle fragment
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //set button appearance for selections
    @Override
    public void onClick(View view) {

        // Each page button moves the pager and also marks itself directly. When the page changes,
        // onPageSelected clears the other two.
        switch (view.getId()) {

            case R.id.ibOutputFragmentAboutButton:
                viewPager.setCurrentItem(0);
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentCalculatorButton:
                viewPager.setCurrentItem(1);
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(2);
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;

            // isFavorite is refreshed from the store on each tap and is not changed inside the add
            // branch. The second check therefore sees the same value, and a tap either adds or
            // removes, never both.
            case R.id.ibOutputFragmentFavoriteButton:

                //check if item is currently in the favourites list
                if (!(isFavorite = favoritesStore.isFavorite(itemKey))) {
                    //if favourites doesn't contain item with itemKey then add
                    favoriteButton.setImageResource(starOnResId);
                    favoritesStore.addFavorite(itemKey, itemTitle, itemDescription, itemCategory);
                    Toast.makeText(context, itemTitle + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                // Reached only when the store already held the key.
                if (isFavorite) {
                    favoriteButton.setImageResource(starOffResId);
                    favoritesStore.removeFavorite(itemKey);
                    Toast.makeText(context, itemTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Every dot is cleared before the new one is marked, so exactly one dot is highlighted.
        for (int q = 0; q < dotCount; q++) {
            dots[q].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        // position indexes dots directly. It stays in range because the dots were built from the
        // same page count.
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        //reset / clear OutputFragment selections
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        // Cases follow the adapter order: 0 about, 1 calculator, 2 formula.
        switch (position) {

            case 0:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);//represent selection as pressed
                break;
            case 1:
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);//represent selection as pressed
                break;
            case 2:
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);//represent selection as pressed
                break;
        }
    }

    //manage pager
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer());

        // Built before setupViews, which reads its page count for the dots.
        pagerAdapter = new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The listener is registered before the first setCurrentItem, so selection changes from
        // then on reach onPageSelected.
        viewPager.addOnPageChangeListener(this);

        setupViews();

        //Correct for nested fragments. When view reloaded ensure selected inner fragment is same before and after reload (ie rotate/no rotate)
        //Without this you always get inner fragment=0
        if (savedInstanceState == null) {  //View has just been created
            viewPager.setCurrentItem(1);    //set to current item to selected inner fragment
        } else {
            onPageSelected(viewPager.getCurrentItem());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        favoritesStore.close();
        super.onDestroyView();
    }


    /**
     * Page order here must match the switches in onClick and onPageSelected and the dot
     * highlighted in setupDots.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter {

        public OutputPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Also sets the number of dots. Changing it means checking the fixed index 1 and both
            // position switches.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            //position passed signals to the method which view in the cycle to display.
            switch (position) {

                case 0:
                    return new InductorsAboutFragment();

                case 1:
                    return new InductorFragment();

                case 2:
                    return new InductorsFormulaFragment();

                // Not reached while getCount returns 3, since the pager only asks for positions
                // below the count.
                default:
                    return null;
            }
        }
    }
}
