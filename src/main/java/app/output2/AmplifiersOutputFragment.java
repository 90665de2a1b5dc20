/*
 * Runs a three-page ViewPager for the non-inverting amplifier screen. Page 0 is the about page,
 * page 1 the calculator and page 2 the formulas, and the pager opens on page 1. onCreateView
 * attaches the adapter and this page listener, then setUpViews fills the label, hides the unused
 * buttons, builds the dot row and opens a FavoritesStore that stays open until onDestroyView. Page
 * changes go through onPageSelected, which repaints the dots and the three page buttons. Clicks go
 * through onClick, which moves the pager or toggles the favorite entry keyed by the class name.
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

import app.about.NonInvertingAmpAboutFragment;
import app.circuit.AmpNonInvertingFragment;
import favorites.FavoritesStore;
import app.formulas.NonInvertingAmpFormulaFragment;
import app.pager.CubePageTransformer;

/**
 * This class provides the bottom pager for this calculator.
 * it allows the user to choose between a description of what the calculator does and
 * it also allows the use of the calculator itself.
 */

public class AmplifiersOutputFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener{



    /**
     * Every lookup in setUpViews and setUpDots goes through this root, so it must be assigned
     * before they run.
     */
    private View rootView;
    private ViewPager viewPager=null;
    private OutputPagerAdapter adapter;
    /**
     * Copied from adapter.getCount(). dots holds one ImageView per page, indexed by page position,
     * so onPageSelected can index it with the pager's position directly.
     */
    private int dotCount;
    private ImageView[]dots;
    /**
     * Only these four buttons get this fragment as click listener. The converter, reference and
     * pinout buttons stay local to setUpViews and are hidden there.
     */
    private ImageButton calculatorButton, aboutButton, formulaButton, favoriteButton;
    private FavoritesStore favoritesStore;
    private boolean isFavorite;
    /**
     * tag is the favorite key, and the other three are stored with it by addFavorite. setUpViews
     * fills all four.
     */
    private String headingText, menuTitle, menuDescription, tag;
    private int starOnResId, starOffResId;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.output_fragment,container,false);
        viewPager = rootView.findViewById(R.id.outputFragmentContainer);
        viewPager.setPageTransformer(true, new CubePageTransformer());
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        adapter= new OutputPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Must follow setAdapter, because setUpDots sizes the dot array from adapter.getCount().
        // The onPageSelected call below needs the dots and buttons built here.
        setUpViews();
        // On a fresh start the pager moves from item 0 to item 1. That change makes the pager
        // report page 1 to onPageSelected, which matches the page-1 marks setUpViews already set.
        if (savedInstanceState==null){
            viewPager.setCurrentItem(1);
        }else{
            onPageSelected(viewPager.getCurrentItem());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after close stops a later call from closing the same store twice.
        // setUpViews opens a new store each time the view is rebuilt.
        if (favoritesStore != null) {
            favoritesStore.close();
            favoritesStore = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds each page fragment when the pager asks for it. Positions 0, 1 and 2 are the same
     * indices that onClick and onPageSelected use.
     */
    class OutputPagerAdapter extends FragmentPagerAdapter{

        public OutputPagerAdapter(FragmentManager fm){
            super(fm);
        }

        /**
         * The page count also fixes the number of dots. The positions the pager passes to getItem and
         * onPageSelected stay below it.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new NonInvertingAmpAboutFragment();
                    break;
                case 1:
                    fragment = new AmpNonInvertingFragment();
                    break;

                case 2:
                    fragment = new NonInvertingAmpFormulaFragment();
                    break;

            }
            return fragment;
        }
    }

    /**
     * Set up the pager views.
     */
    private void setUpViews(){
        // The fully qualified class name is the favorites key, so every instance of this class
        // shares one favorite entry.
        tag = getClass().getName();
        // Entry 2 of both amplifier menu arrays supplies the title and description used in the
        // favorite record and in the toasts, so each array needs at least three entries.
        menuTitle =    getResources().getStringArray(R.array.amplifiers_menu)[2];
        menuDescription =    getResources().getStringArray(R.array.amplifiers_menu_disc)[2];
        headingText =      getString(R.string.amplification);
        // Must be set before setUpDots, which passes it to ContextCompat.getDrawable.
        context = getActivity();
        TextView labelTextView =   rootView.findViewById(R.id.tvOutputFragmentLabel);
        labelTextView.setText(getString(R.string.non_inverting));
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
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        pinoutButton.setVisibility(View.GONE);
        setUpDots();
        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        favoritesStore = new FavoritesStore(context);
        favoritesStore.open();
        // The two ifs below are exclusive, because isFavorite does not change between them.
        isFavorite = favoritesStore.isFavorite(tag); // Have we got it stored as a favourite?
        if (isFavorite){
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite){
            favoriteButton.setImageResource(starOffResId);
        }
    }

    /**
     * Set-up the page pager's dot indicators
     */
    private void setUpDots(){
        // One dot per page, so 3 pages give dots[0] to dots[2].
        dotCount = adapter.getCount(); //3
        dots = new ImageView[dotCount];
        for(int j=0; j < dotCount; j++){
            dots[j] =  new ImageView(getActivity());
            dots[j].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so neighbouring dots sit 16 px apart (8 + 8).
            params.setMargins(8, 0, 8, 0);
            LinearLayout pagerCountDots =  rootView.findViewById(R.id.viewPagerCountDots);
            pagerCountDots.addView(dots[j], params);
        }
        // Dot 1 is marked to match the calculator page the pager opens on.
        dots[1].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dot_selected));

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each page button moves the pager and sets its own highlight. When the page really changes,
     * the pager also calls onPageSelected, which resets all three highlights for the new position.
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
                // Re-read from the store so the toggle acts on what is stored at click time.
                // isFavorite is not reassigned between the two ifs, so one click either adds or
                // removes the entry, never both.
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
        // Every dot is cleared first so only one stays selected. For example, position 2 leaves
        // only dots[2] marked.
        for(int a =0; a < dotCount; a++){
            dots[a].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dot_non_selected));
        }
        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
        // All three buttons are reset before the switch, so moving from page 0 to page 2 leaves
        // only formulaButton pressed.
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
