/*
 * Drives a three-page ViewPager for the RC circuit screen. The pages are an about page at 0, the
 * DC calculator at 1 and the formulas at 2, and the pager starts on 1. onCreateView sets the
 * adapter and page listener, then calls setUpViews. That method labels the screen, hides three
 * unused buttons, builds one indicator dot per page and opens a FavoritesStore, which
 * onDestroyView closes. onPageSelected keeps the dots and page buttons in line with the current
 * page. onClick either moves the pager or adds or removes the favorite stored under the class
 * name.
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

import app.about.RcCircuitAboutFragment;
import app.circuit.RcDcCalculatorFragment;
import favorites.FavoritesStore;
import app.formulas.RcCircuitFormulaFragment;
import app.pager.CubePageTransformer;

/**
 * This class provides the bottom pager.
 * it allows the user to choose between a description of what the calculator does and
 * it also allows the use of the calculator itself.
 */

public class DcCircuitsOutputFragment3 extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * All views in setUpViews and setUpDots are found under this root.
     */
    private View rootView;
    private ViewPager viewPager=null;
    private OutputPagerAdapter adapter;
    /**
     * dotCount equals the page count, and dots[i] is the indicator for page i.
     */
    private int dotCount;
    private ImageView[]dots;
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;
    /**
     * Opened in setUpViews and closed in onDestroyView, so its lifetime follows the fragment's
     * view.
     */
    private FavoritesStore favoritesStore;
    private boolean isFavorite;
    /**
     * Filled once in setUpViews and passed unchanged to addFavorite, removeFavorite and the
     * toasts.
     */
    private String headingText, menuTitle, menuDescription, tag;
    private int starOnResId, starOffResId;
    private Context context;



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The container is passed only for layout parameters. The fragment manager attaches the
        // view.
        rootView = inflater.inflate(R.layout.output_fragment,container,false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // Pages live in the child fragment manager, so they belong to this fragment.
        adapter= new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Called after setAdapter so that setUpDots can read the page count. The restored-state
        // branch below relies on the dots and buttons created here.
        setUpViews();

        // A new instance jumps to the calculator page. Moving off item 0 makes the pager call
        // onPageSelected(1).
        if (savedInstanceState==null){
            viewPager.setCurrentItem(1);
        }else{
            // On recreation the indicators are aligned by hand with the pager's current item,
            // since no page change is triggered here.
            onPageSelected(viewPager.getCurrentItem());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the store that setUpViews opened. A rebuilt view opens its own store.
        favoritesStore.close();
        super.onDestroyView();
    }



    /**
     * Creates the page fragments by position for the pager: 0 gives RcCircuitAboutFragment, 1
     * gives RcDcCalculatorFragment, 2 gives RcCircuitFormulaFragment.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter{

        public OutputPagerAdapter(FragmentManager fm){super(fm);}

        /**
         * The page count also decides how many dots exist. Positions given to getItem and onPageSelected
         * stay below it.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Only a position outside 0 to 2 would leave this null, and getCount rules that out.
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new RcCircuitAboutFragment();
                    break;
                case 1:
                    fragment = new RcDcCalculatorFragment();
                    break;

                case 2:
                    fragment = new RcCircuitFormulaFragment();
                    break;

                }
                return fragment;
            }
    }

    private void setUpViews(){
        // Using the class name as the key gives one favorite entry for this screen, whatever the
        // instance.
        tag = getClass().getName();
        // Index 4 of the DC circuits menu and description arrays, so both need at least five
        // entries.
        menuTitle =    getResources().getStringArray(R.array.dc_circuits_menu)[4];
        menuDescription =    getResources().getStringArray(R.array.dc_circuits_menu_disc)[4];
        headingText =      getString(R.string.dc_circuits);
        // Assigned before setUpDots runs, because the dot drawables are loaded through this
        // context.
        context = getActivity();
        TextView labelTextView =   rootView.findViewById(R.id.tvOutputFragmentLabel);
        labelTextView.setText(getString(R.string.rc_circuits));
        calculatorButton =          rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton =           rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton =        rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        aboutButton =         rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        formulaButton =         rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton =         rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinoutButton =   rootView.findViewById(R.id.ibOutputFragmentPinOutButton);
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // Highlights the calculator button ahead of time to match the starting page.
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinoutButton.setVisibility(View.GONE);
        setUpDots();
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        favoritesStore = new FavoritesStore(context);
        favoritesStore.open();
        // Sets the star from the stored state. isFavorite is not changed between the two checks,
        // so exactly one image is applied.
        isFavorite = favoritesStore.isFavorite(tag); // Have we got it stored as a favourite?
        if (isFavorite){
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite){
            favoriteButton.setImageResource(starOffResId);
        }
    }

    private void setUpDots(){
        // The array size follows the page count, so every position onPageSelected receives has a
        // dot.
        dotCount = adapter.getCount(); //3
        dots = new ImageView[dotCount];
        for(int j=0; j < dotCount; j++){
            dots[j] =  new ImageView(getActivity());
            dots[j].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Pixel margins of 8 on each side space adjacent dots 16 px apart.
            params.setMargins(8, 0, 8, 0);
            LinearLayout pagerCountDots =  rootView.findViewById(R.id.viewPagerCountDots);
            pagerCountDots.addView(dots[j], params);
        }
        // Page 1 starts selected, matching the pager's first page.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dot_selected));

    }

    /**
     * Partial scrolls are ignored. The indicators change only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }



    @Override
    public void onPageScrollStateChanged(int state) {
    }





    /**
     * For page buttons, setCurrentItem triggers onPageSelected when the page changes. The direct
     * highlight sets the same pressed background.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
                // The stored state is read again on each click. Because isFavorite stays fixed
                // across both ifs, a click that adds the entry cannot also remove it.
                isFavorite = favoritesStore.isFavorite(tag);
                if (!isFavorite){    //NOT a favourite. So make this a favourite //
                    favoriteButton.setImageResource(starOnResId);
                    favoritesStore.addFavorite(tag, menuTitle, menuDescription, headingText);
                    Toast.makeText(context, menuTitle
                            + " added to favourites", Toast.LENGTH_SHORT).show();
                }
                if (isFavorite){    //  IS a favourite. So make this NOT a favourite //
                    favoriteButton.setImageResource(starOffResId);
                    favoritesStore.removeFavorite(tag);
                    Toast.makeText(context, menuTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Clears all dots, then marks dots[position]. Moving from page 1 to 0 leaves only dots[0]
        // selected.
        for(int a =0; a < dotCount; a++){
            dots[a].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dot_non_selected));
        }
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
        // Resets all three page buttons, then the switch presses the one for this position. For
        // example, position 1 presses calculatorButton only.
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        aboutButton.setBackgroundResource(R.drawable.listview_background);
        formulaButton.setBackgroundResource(R.drawable.listview_background);

        switch (position){
            case 0:
                aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 1:
                calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
            case 2:
                formulaButton.setBackgroundResource(R.drawable.main_listview_pressed);
                break;
        }
    }
}
