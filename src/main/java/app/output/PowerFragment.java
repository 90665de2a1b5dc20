/*
 * Shows the power converter as a two-page ViewPager with a cube transition: page 0 is a
 * PowerConversionFragment and page 1 a ConversionFormulaFragment, created by the inner adapter
 * without arguments. onCreateView sets the adapter before calling setupViews, since setupDots
 * reads the adapter's page count, and setupViews assigns context before the dots and the
 * favourites store use it. Taps in onClick move the pager or toggle the favourite, and
 * onPageSelected keeps the dot row and the highlighted button matched to the current page. The
 * FavoritesStore opened in setupViews is closed in onDestroyView.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import app.area.PowerConversionFragment;
import app.formulas.ConversionFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Serves as both the click listener for the toolbar and the page listener for the pager, so both
 * paths update the same state.
 */
public class PowerFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageButton converterButton;
    private ImageButton formulaButton;
    private ImageButton favoriteButton;

    private ViewPager viewPager = null;
    private OutputPagerAdapter pagerAdapter;
    /**
     * Holds pagerAdapter.getCount(), 2, after setupDots; onPageSelected iterates up to it.
     */
    private int dotCount;
    /**
     * Page-ordered indicators; dots[i] belongs to page i.
     */
    private ImageView[] dots;

    //Favourites
    private String favoriteKey;
    /**
     * Entry 5 of converter_menu; used in the toasts and stored with the favourite.
     */
    private String converterName;
    private String converterDescription;
    private String categoryName;
    private FavoritesStore favorites;
    /**
     * Reloaded from the store on each favourite tap, so it only caches the last read.
     */
    private boolean isFavorite;
    private int starOnResId;
    private int starOffResId;

    private View rootView;

    /**
     * Null until setupViews assigns it; drawables, toasts and the store depend on it.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        //Find the ViewPager Layout
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);

        //Set custom page transformer
        viewPager.setPageTransformer(true, new CubePageTransformer());

        //Set FragmentAdapter to the ViewPager
        pagerAdapter=new OutputPagerAdapter(getChildFragmentManager());
        // With the child FragmentManager, both pages live inside this fragment.
        viewPager.setAdapter(pagerAdapter);

        //Add a ViewPager.OnPageChangeListener
        viewPager.addOnPageChangeListener(PowerFragment.this);

        //If savedInstanceState == null, set the current item to be the first item (index position 0)
        if (savedInstanceState == null) {
            // A restored ViewPager keeps its saved page; page 0 is forced only when there is no
            // saved state.
            viewPager.setCurrentItem(0);
        }

        // Needs the adapter already set, because setupDots sizes the dots from its count.
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the open call in setupViews, one per view lifetime.
        favorites.close();
        super.onDestroyView();
    }

    private void setupViews(){
        //Get Views
        ImageButton calculatorButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        converterButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton aboutButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton)rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //Set Favourites variables
        favoriteKey = this.getClass().getName();
        // Index 5 selects this converter in both arrays, so the two must stay in the same order.
        converterName = getResources().getStringArray(R.array.converter_menu)[5];
        converterDescription = getResources().getStringArray(R.array.converter_menu_disc)[5];
        categoryName = getString(R.string.converters);
        // Assigned ahead of setupDots and the FavoritesStore, which both use it.
        context = getContext();

        //Set tooltip labels
        TextView tvOutputFragmentLabel = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvOutputFragmentLabel.setText(getString(R.string.power));

        //Set ImageButton onClickListeners
        converterButton.setOnClickListener(PowerFragment.this);
        formulaButton.setOnClickListener(PowerFragment.this);
        favoriteButton.setOnClickListener(PowerFragment.this);

        //Set Buttons
        converterButton.setBackgroundResource(R.drawable.main_listview_pressed);//By default the convert button is pressed hence the active background
        // The shared layout's other four buttons are hidden; this screen wires only converter,
        // formula and favourite.
        calculatorButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        //Setup Dots
        setupDots();

        //Favourites
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        favorites = new FavoritesStore(context);
        favorites.open();

        // Keyed by class name, so every PowerFragment instance shares one favourite entry.
        isFavorite = favorites.isFavorite(favoriteKey);
        if (isFavorite)
            favoriteButton.setImageResource(starOnResId);

        // Tests the same value as the if above, so exactly one star image is set.
        if (!isFavorite)
            favoriteButton.setImageResource(starOffResId);
    }

    @Override
    public void onClick(View view) {

        ImageButton activeButton;

        // Converter and formula taps reach the highlight after the switch; the favourite tap and
        // unknown views return first.
        switch (view.getId()){
            case R.id.ibOutputFragmentConverterButton:
                // A real page change also reaches onPageSelected, which clears both backgrounds;
                // the highlight after the switch covers a tap on the current page.
                viewPager.setCurrentItem(0);
                activeButton = converterButton;
                break;
            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(1);
                activeButton = formulaButton;
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // Read fresh from the store on each tap, so the toggle follows what is stored.
                isFavorite = favorites.isFavorite(favoriteKey);

                if (!isFavorite){
                    favoriteButton.setImageResource(starOnResId);
                    //Add to favourites
                    favorites.addFavorite(favoriteKey, converterName, converterDescription, categoryName);
                    Toast.makeText(context, converterName + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                // Still the value read before the add branch, so only one branch runs per tap:
                // stored false adds, stored true removes.
                if (isFavorite){
                    favoriteButton.setImageResource(starOffResId);
                    //Remove from favourites
                    favorites.removeFavorite(favoriteKey);
                    Toast.makeText(context, converterName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }

        //If this point is reached, a valid click was done
        activeButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int index) {

        // Every dot is reset before one is selected; moving to page 1 gives dot 0 plain and dot 1
        // selected.
        for (int i=0; i<dotCount; i++){
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        //Set the highlights for the dots to show which position the user is
        dots[index].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // Clearing both first means only the button for the new page ends up pressed.
        converterButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        ImageButton activeButton;

        switch (index){
            case 0: activeButton = converterButton; break;
            case 1: activeButton = formulaButton; break;
            default:return;
        }

        //If this point is reached, a valid page was selected
        activeButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    //region setupDots()
    private void setupDots() {

        //Get dotCount
        dotCount=pagerAdapter.getCount();
        dots= new ImageView[dotCount];

        for (int i=0; i<dotCount; i++){

            dots[i]=new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: 8 left and right, 0 top and bottom.
            params.setMargins(8,0, 8, 0);

            // The dots go into one container in loop order, so dot i is at position i.
            LinearLayout llOutputFragmentCountDots = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            llOutputFragmentCountDots.addView(dots[i],params);
        }

        // Dot 0 starts selected to match the first page until onPageSelected runs.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }
    //endregion

    class OutputPagerAdapter extends FragmentPagerAdapter {
        public OutputPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages; setupDots and the onPageSelected switch rely on this count.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment per call; FragmentPagerAdapter calls this only when its child
            // FragmentManager has none for that position.
            switch(position){
                case 0:return new PowerConversionFragment();
                case 1:return new ConversionFormulaFragment();
                default:return null;
            }
        }
    }
}
