/*
 * Hosts two child fragments in a ViewPager with a cube page transition: page 0 is a seven-segment
 * reference screen and page 1 is an about screen. Dots and the reference and about header buttons
 * follow the current page through onPageSelected, and clicking either button moves the pager. The
 * star button adds or removes this screen in a FavoritesStore keyed by the fully qualified class
 * name. setupViews opens the store and sets the dot array and button fields used by the page
 * callbacks, and onDestroyView closes the store.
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

import app.pager.CubePageTransformer;
import app.reference.AboutFragment;
import app.reference.SevenSegmentFragment;
import favorites.FavoritesStore;

public class ReferenceAboutFragment extends Fragment implements View.OnClickListener,
                                                          ViewPager.OnPageChangeListener
   {
   private View rootView;
   private ViewPager viewPager;
   private ReferenceAboutPagerAdapter pagerAdapter;
   /**
    * One dot per adapter page, indexed by page position; onPageSelected indexes it directly.
    */
   private ImageView[] pageDots;
   private Context context;

   private ImageButton referenceButton;
   private ImageButton aboutButton;
   private ImageButton favoriteButton;

   private int starOnRes;
   private int starOffRes;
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
   public View onCreateView(LayoutInflater inflater ,
                            ViewGroup container ,
                            Bundle savedInstanceState)
      {
      rootView = inflater.inflate(R.layout.output_fragment, container, false);

      viewPager = (ViewPager) rootView.findViewById(R.id.outputFragmentContainer);
      viewPager.setPageTransformer(true, new CubePageTransformer());
      pagerAdapter = new ReferenceAboutPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      viewPager.addOnPageChangeListener(this);
      // Only a fresh start sets the pager to page 0, the reference page; with saved state the item
      // is left as the pager has it.
      if (savedInstanceState == null)
         {
         viewPager.setCurrentItem(0);
         }

      // setupViews runs after the adapter is attached because addPageDots reads getCount() from
      // it.
      setupViews();
      return rootView;
      }

   @Override
   public void onDestroyView()
      {
      // Closing before super and clearing the field stop a repeated destroy from closing the store
      // twice; setupViews opens a new store on the next onCreateView.
      if (favoritesStore != null)
         {
         favoritesStore.close();
         favoritesStore = null;
         }
      super.onDestroyView();
      }

   private void setupViews()
      {
      // The qualified name, app.output2.ReferenceAboutFragment, is the key under which the
      // favourite is stored and looked up.
      className = this.getClass().getName();
      // Index 5 is used in both arrays so that the title and description describe the same entry.
      title = getResources().getStringArray(R.array.identification_menu)[5];
      description = getResources().getStringArray(R.array.identification_menu_disc)[5];
      category = getString(R.string.identification);
      context = getActivity();

      TextView textView = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
      textView.setText(getString(R.string.seven_segment_display));

      ImageButton calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
      ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
      referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
      aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
      ImageButton formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
      favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
      ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

      referenceButton.setOnClickListener(this);
      aboutButton.setOnClickListener(this);
      favoriteButton.setOnClickListener(this);

      // Highlights the reference button to match start page 0; the calculator, converter, formula
      // and pin-out buttons have no page here and are hidden.
      referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
      calculatorButton.setVisibility(View.GONE);
      converterButton.setVisibility(View.GONE);
      formulaButton.setVisibility(View.GONE);
      pinOutButton.setVisibility(View.GONE);

      addPageDots();

      starOnRes = R.drawable.star_on;
      starOffRes = R.drawable.star_off;

      // The store stays open until onDestroyView.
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

   /**
    * Adds one dot per adapter page to viewPagerCountDots and marks dot 0 as current. This needs
    * getCount() to return at least 1.
    */
   private void addPageDots()
      {
      LinearLayout.LayoutParams params;
      pageCount = pagerAdapter.getCount();
      pageDots = new ImageView[pageCount];
      for ( int i = 0 ; i < pageCount ; i++ )
         {
         pageDots[i] = new ImageView(getActivity());
         pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
         params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // Margins are in pixels, so 8 on each side leaves 16 between adjacent dots.
         params.setMargins(8 , 0 , 8 , 0);
         LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
         layout.addView(pageDots[i] , params);
         }
      pageDots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));
      }

   @Override
   public void onPageScrolled(int position ,
                              float positionOffset ,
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
      // Clears every dot and then marks the one at position; with 2 pages the position is 0 or 1.
      for ( int i = 0 ; i < pageCount ; i++ )
         {
         pageDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_non_selected));
         }
      pageDots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_selected));

      // Both backgrounds are reset first so that only the button for the new page stays
      // highlighted.
      referenceButton.setBackgroundResource(R.drawable.listview_background);
      aboutButton.setBackgroundResource(R.drawable.listview_background);

      // Cases must follow the page order of getItem(): 0 is reference, 1 is about.
      switch ( position )
         {
         case 0:
            referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
            break;

         case 1:
            aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
            break;
         }
      }

   @Override
   public void onClick(View view)
      {
      switch ( view.getId() )
         {
         case R.id.ibOutputFragmentReferenceButton:
            // Page 0 is the seven-segment screen, the same index that getItem() and onPageSelected
            // use for the reference button.
            viewPager.setCurrentItem(0);
            referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
            break;

         case R.id.ibOutputFragmentAboutButton:
            viewPager.setCurrentItem(1);
            aboutButton.setBackgroundResource(R.drawable.main_listview_pressed);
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

   class ReferenceAboutPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
      {
      public ReferenceAboutPagerAdapter(FragmentManager fm)
         {
         super(fm);
         }

      @Override
      public int getCount()
         {
         // Two pages; the dot array and both button switches assume positions 0 and 1.
         return 2;
         }

      @Override
      public Fragment getItem(int position)
         {
         switch ( position )
            {
            case 0:
               return new SevenSegmentFragment();

            case 1:
               return new AboutFragment();

            // getCount() limits positions to 0 and 1, so this branch only answers larger indexes.
            default:
               return null;
            }
         }
      }
   }
