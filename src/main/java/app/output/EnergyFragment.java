/*
 * Shows the energy converter as a two-page ViewPager: page 0 is a ConversionFragment and page 1 a
 * ConversionFormulaFragment2, both built here with their arguments and served by the inner
 * adapter. onCreateView wires the pager and only then calls setupViews, which must come after
 * setAdapter because setupDots reads the adapter's page count. setupViews also assigns context
 * before the dots and the favourites store use it. Toolbar taps and swipes share one state:
 * onClick moves the pager, and onPageSelected keeps the dot row and the button highlight in step.
 * A FavoritesStore opened in setupViews backs the star button and is closed in onDestroyView.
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

import app.area.ConversionFragment;
import app.formulas.ConversionFormulaFragment2;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

/**
 * Registered both as the toolbar click listener and as the pager's page listener, so taps and
 * swipes update the same fields.
 */
public class EnergyFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageButton converterButton;
    private ImageButton formulaButton;
    private ImageButton favoriteButton;

    /**
     * Built in onCreateView and returned as-is by OutputPagerAdapter.getItem for position 0, while
     * formulaFragment serves position 1; each new view builds a fresh pair.
     */
    private ConversionFragment conversionFragment;
    private ConversionFormulaFragment2 formulaFragment;

    private ViewPager viewPager = null;
    private OutputPagerAdapter pagerAdapter;
    /**
     * Equals pagerAdapter.getCount(), which is 2, once setupDots has run; onPageSelected loops up
     * to it.
     */
    private int dotCount;
    /**
     * One indicator per page in page order, so dots[i] marks page i.
     */
    private ImageView[] dots;

    //Favourites
    private String favoriteKey;
    /**
     * Used in both favourite toasts and stored with the entry; taken from entry 3 of the
     * converter_menu array.
     */
    private String converterName;
    private String converterDescription;
    private String categoryName;
    private FavoritesStore favorites;
    /**
     * Cached star state; onClick reloads it from the store before toggling, so this value is not
     * trusted across taps.
     */
    private boolean isFavorite;
    private int starOnResId;
    private int starOffResId;

    private View rootView;

    /**
     * Assigned in setupViews from getContext() and used for drawables, toasts and the
     * FavoritesStore, so it stays null until setupViews runs.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.output_fragment, container, false);

        // Instantiate fragments
        conversionFragment = new ConversionFragment();
        // The value 3 goes to ConversionFragment under the key conversion_type; the key string has
        // to match what that fragment looks up in its arguments.
        Bundle conversionArgs = new Bundle();//Use bundle to pass data
        conversionArgs.putInt("conversion_type", 3);//put string, int, etc in bundle with a key value
        conversionFragment.setArguments(conversionArgs);
        formulaFragment = new ConversionFormulaFragment2();
        Bundle formulaArgs = new Bundle();//Use bundle to pass data
        // Both raw resource ids go to the formula page, one under formula_info and one under
        // formula.
        formulaArgs.putInt("formula_info", R.raw.energy_formula_info);//put string, int, etc in bundle with a key value
        formulaArgs.putInt("formula", R.raw.energy_formula);//put string, int, etc in bundle with a key value
        formulaFragment.setArguments(formulaArgs);

        //Find the ViewPager Layout
        viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);

        //Set custom page transformer
        viewPager.setPageTransformer(true, new CubePageTransformer());

        //Set FragmentAdapter to the ViewPager
        pagerAdapter=new OutputPagerAdapter(getChildFragmentManager());
        // The adapter uses the child FragmentManager, so both pages are nested inside this
        // fragment and follow its lifecycle.
        viewPager.setAdapter(pagerAdapter);

        //Add a ViewPager.OnPageChangeListener
        viewPager.addOnPageChangeListener(EnergyFragment.this);

        //If savedInstanceState == null, set the current item to be the first item (index position 0)
        if (savedInstanceState == null) {
            // On a restore the ViewPager brings back its own saved page, so page 0 is forced only
            // on a fresh start.
            viewPager.setCurrentItem(0);
        }

        // Runs after setAdapter because setupDots sizes the dot row from pagerAdapter.getCount().
        setupViews();

        return rootView;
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
        // Index 3 selects this converter in both arrays; the two arrays need the same order for
        // the name and the description to agree.
        converterName = getResources().getStringArray(R.array.converter_menu)[3];
        converterDescription = getResources().getStringArray(R.array.converter_menu_disc)[3];
        categoryName = getString(R.string.converters);
        // Assigned before setupDots and the FavoritesStore below, both of which need it.
        context = getContext();

        //Set tooltip labels
        TextView tvOutputFragmentLabel = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvOutputFragmentLabel.setText(getString(R.string.energy));

        //Set ImageButton onClickListeners
        converterButton.setOnClickListener(EnergyFragment.this);
        formulaButton.setOnClickListener(EnergyFragment.this);
        favoriteButton.setOnClickListener(EnergyFragment.this);

        //Set Buttons
        converterButton.setBackgroundResource(R.drawable.main_listview_pressed);//By default the convert button is pressed hence the active background
        // The shared output_fragment layout carries buttons for other screens; only converter,
        // formula and favourite are wired here, so the other four are hidden.
        calculatorButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);
        pinOutButton.setVisibility(View.GONE);

        //Setup Dots
        setupDots();

        //Favourites
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        // Opened here and closed in onDestroyView, pairing one open with one close per view.
        favorites = new FavoritesStore(context);
        favorites.open();

        // favoriteKey is the class name, so every EnergyFragment instance reads and writes the
        // same favourite entry.
        isFavorite = favorites.isFavorite(favoriteKey);
        if (isFavorite)
            favoriteButton.setImageResource(starOnResId);

        // Both ifs test the same unchanged value, so exactly one star image is set.
        if (!isFavorite)
            favoriteButton.setImageResource(starOffResId);
    }

    @Override
    public void onClick(View view) {

        ImageButton activeButton;

        // Converter and formula taps fall through to the highlight after the switch; the favourite
        // tap and any other view return early, leaving the page buttons as they are.
        switch (view.getId()){
            case R.id.ibOutputFragmentConverterButton:
                // A page change here also reaches onPageSelected, which clears both backgrounds;
                // the highlight after the switch still applies when the tapped page is already
                // shown.
                viewPager.setCurrentItem(0);
                activeButton = converterButton;
                break;
            case R.id.ibOutputFragmentFormulaButton:
                viewPager.setCurrentItem(1);
                activeButton = formulaButton;
                break;
            case R.id.ibOutputFragmentFavoriteButton:
                // Reads the stored state on every tap rather than using the cached field, so the
                // toggle acts on what the store holds.
                isFavorite = favorites.isFavorite(favoriteKey);

                if (!isFavorite){
                    favoriteButton.setImageResource(starOnResId);
                    //Add to favourites
                    favorites.addFavorite(favoriteKey, converterName, converterDescription, categoryName);
                    Toast.makeText(context, converterName + " added to favourites", Toast.LENGTH_SHORT).show();
                }

                // Neither branch updates isFavorite, so after an add this test stays false and
                // only one branch runs per tap: stored false adds, stored true removes.
                if (isFavorite){
                    favoriteButton.setImageResource(starOffResId);
                    //Remove from favourites
                    favorites.removeFavorite(favoriteKey);
                    Toast.makeText(context, converterName + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                // Returns before the highlight step because the star is not a page button.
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

        // Clears every dot first so only one ends selected; swiping to page 1 leaves dot 0 plain
        // and dot 1 selected. index stays within 0..1 since the adapter has two pages.
        for (int i=0; i<dotCount; i++){
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
        }

        //Set the highlights for the dots to show which position the user is
        dots[index].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

        // Both page buttons are cleared before the switch so the previous highlight never lingers;
        // page 1 ends with formulaButton pressed and converterButton plain.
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

    @Override
    public void onDestroyView() {
        // Skips the close when setupViews never assigned the store.
        if (favorites != null) {
            favorites.close();
        }
        super.onDestroyView();
    }

    //region setupDots()
    private void setupDots() {

        //Get dotCount
        dotCount=pagerAdapter.getCount();
        // Sized from the adapter, so a different getCount changes the dot row with it.
        dots= new ImageView[dotCount];

        for (int i=0; i<dotCount; i++){

            dots[i]=new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: 8 on the left and right, none above or below.
            params.setMargins(8,0, 8, 0);

            // Dots are appended in loop order, so dot i sits at position i in the row.
            LinearLayout llOutputFragmentCountDots = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
            llOutputFragmentCountDots.addView(dots[i],params);
        }

        // Dot 0 starts selected to match page 0; onPageSelected takes over from the first page
        // change.
        dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
    }
    //endregion

    class OutputPagerAdapter extends FragmentPagerAdapter {
        public OutputPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; setupDots and the index switch in onPageSelected both rely on
            // this count.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the child FragmentManager holds no
            // fragment yet for that position; the null default lies outside the two positions
            // getCount allows.
            switch(position){
                case 0:return conversionFragment;
                case 1:return formulaFragment;
                default:return null;
            }
        }
    }
}
