/*
 * Hosts three child fragments in a ViewPager with a cube page transition and starts on the middle
 * page. Page 0 is an about screen, page 1 is the calculator from app.circuit, and page 2 is a
 * formula screen. A row of dots and three header buttons follow the current page: onPageSelected
 * clears every highlight and then marks the one for the new position, while button clicks move the
 * pager. The star button adds or removes this screen in a FavoritesStore keyed by the fully
 * qualified class name. setupViews fills the dot array and button fields and opens the store
 * during onCreateView, and onDestroyView closes the store.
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
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import app.about.FuseColorBandsAboutFragment;
import app.formulas.FuseColorBandsFormulaFragment;
import app.pager.CubePageTransformer;
import favorites.FavoritesStore;

public class FuseColorBandsFragment extends Fragment implements View.OnClickListener,
                                                                ViewPager.OnPageChangeListener
   {
   private View rootView;
   private ViewPager viewPager;
   private FuseColorBandsPagerAdapter pagerAdapter;
   /**
    * One dot per adapter page, indexed by page position; onPageSelected indexes it directly, so
    * its length must equal getCount().
    */
   private ImageView[] pageDots;
   private Context context;

   private ImageButton calculatorButton;
   private ImageButton aboutButton;
   private ImageButton formulaButton;
   private ImageButton favoriteButton;


   private int starOnRes;
   private int starOffRes;
   /**
    * Cached favourite state; onClick reads it again from the store before toggling, so the field
    * only matters between calls.
    */
   private boolean isFavorite;
   private FavoritesStore favoritesStore;
   /**
    * Copy of getCount() taken when the dots are built, used as the loop bound in onPageSelected.
    */
   private int pageCount;
   private String className;
   private String title;
   private String description;
   private String category;

   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState)
      {
      rootView = inflater.inflate(R.layout.output_fragment, container, false);

      viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
      viewPager.setPageTransformer(true, new CubePageTransformer());
      pagerAdapter = new FuseColorBandsPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      viewPager.addOnPageChangeListener(this);
      // setupViews runs after the adapter is attached, because addPageDots reads getCount() from
      // it, and before setCurrentItem, so the dots and button fields exist when the page change
      // reaches onPageSelected.
      setupViews();
      // A fresh start moves the pager to the calculator page 1; with saved state the dots and
      // highlights are synced to whatever item the pager currently holds.
      if (savedInstanceState == null)
         {
         viewPager.setCurrentItem(1);
         }
      else
         {
         onPageSelected(viewPager.getCurrentItem());
         }

      return rootView;
      }

   private void setupViews()
      {
      // The qualified name, app.output2.FuseColorBandsFragment, is the favourites key, so it stays
      // distinct from app.circuit.FuseColorBandsFragment shown on page 1.
      className = this.getClass().getName();
      // Both arrays are read at index 3 so that the title and description describe the same menu
      // entry.
      title = getResources().getStringArray(R.array.identification_menu)[3];
      description = getResources().getStringArray(R.array.identification_menu_disc)[3];
      category = getString(R.string.identification);
      context = getActivity();

      TextView textView = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
      textView.setText(getString(R.string.fuse_color_bands));

      calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
      ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
      ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
      aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
      formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
      favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
      ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

      calculatorButton.setOnClickListener(this);
      aboutButton.setOnClickListener(this);
      formulaButton.setOnClickListener(this);
      favoriteButton.setOnClickListener(this);

      // Highlights the calculator button to match start page 1 before any page event; the
      // converter, reference and pin-out buttons have no page here and are hidden.
      calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
      converterButton.setVisibility(View.GONE);
      referenceButton.setVisibility(View.GONE);
      pinOutButton.setVisibility(View.GONE);

      addPageDots();

      starOnRes = R.drawable.star_on;
      starOffRes = R.drawable.star_off;

      // The store stays open for the life of the view and is closed in onDestroyView.
      favoritesStore = new FavoritesStore(context);
      favoritesStore.open();
      isFavorite = favoritesStore.isFavorite(className);

      // Exactly one branch runs, since isFavorite does not change between the two tests.
      if (isFavorite)
         {
         favoriteButton.setImageResource(starOnRes);
         }
      if (!isFavorite)
         {
         favoriteButton.setImageResource(starOffRes);
         }
      }

   private void addPageDots()
      {
      LinearLayout.LayoutParams params;
      pageCount = pagerAdapter.getCount();
      pageDots = new ImageView[pageCount];
      for (int i = 0; i < pageCount; i++)
         {
         pageDots[i] = new ImageView(getActivity());
         pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));

         params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
         // Margins are in pixels, so 8 on each side leaves 16 between adjacent dots.
         params.setMargins(8, 0, 8, 0);
         LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
         layout.addView(pageDots[i], params);
         }

      // Dot 1 matches the start page, so getCount() must return at least 2.
      pageDots[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));    // Set the active dot
      }

   @Override
   public void onDestroyView()
      {
      super.onDestroyView();
      // The null check and reset stop a second destroy from closing the store twice; setupViews
      // opens a new store the next time the view is created.
      if (favoritesStore != null)
         {
         favoritesStore.close();
         favoritesStore = null;
         }
      }

   @Override
   public void onPageScrolled(int position,
                              float positionOffset,
                              int positionOffsetPixels)
      {
      }

   @Override
   public void onPageScrollStateChanged(int state)
      {
      }

   @Override
   public void onPageSelected(int position)
      {
      // Clears every dot and then marks the one at position; with 3 pages the position is 0 to 2,
      // inside the array.
      for (int i = 0; i < pageCount; i++)
         {
         pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
         }
      pageDots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

      // All three backgrounds are reset first so that only the button for the new page stays
      // highlighted; moving from page 1 to page 2 unhighlights calculator and highlights formula.
      calculatorButton.setBackgroundResource(R.drawable.listview_background);
      aboutButton.setBackgroundResource(R.drawable.listview_background);
      formulaButton.setBackgroundResource(R.drawable.listview_background);

      switch (position)
         {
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

   @Override
   public void onClick(View view)
      {
      switch (view.getId())
         {
         // The calculator maps to page 1; these indexes must match getItem().
         case R.id.ibOutputFragmentCalculatorButton:
            viewPager.setCurrentItem(1);
            // The button is highlighted directly here as well as through onPageSelected when the
            // pager moves.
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
            // The state is read from the store, not from the cached field, so the toggle follows
            // what is stored; exactly one of the two branches below runs.
            isFavorite = favoritesStore.isFavorite(className);
            if (!isFavorite)
               {
               favoriteButton.setImageResource(starOnRes);
               // The title, description and category read in setupViews are stored under the class
               // name key.
               favoritesStore.addFavorite(className, title, description, category);
               Toast.makeText(context, title + " added to favourites", Toast.LENGTH_SHORT).show();
               }
            if (isFavorite)
               {
               favoriteButton.setImageResource(starOffRes);
               favoritesStore.removeFavorite(className);

               Toast.makeText(context, title + " removed from favourites", Toast.LENGTH_SHORT).show();
               }
            break;
         }
      }

   class FuseColorBandsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
      {
      public FuseColorBandsPagerAdapter(FragmentManager fm)
         {
         super(fm);
         }

      @Override
      public int getCount()
         {
         // Three pages; the dot array, the onPageSelected switch and the button targets all assume
         // positions 0 to 2.
         return 3;
         }

      @Override
      public Fragment getItem(int position)
         {
         // The cases are not in page order: position 1 is the calculator start page, 0 is about
         // and 2 is formula.
         switch (position)
            {
            case 1:
               return new app.circuit.FuseColorBandsFragment();

            case 0:
               return new FuseColorBandsAboutFragment();

            case 2:
               return new FuseColorBandsFormulaFragment();

            // getCount() limits positions to 0 through 2, so this branch only answers larger indexes.
            default:
               return null;
            }
         }
      }
   }
