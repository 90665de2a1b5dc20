/*
 * Shows the DIN connector pin-out as a zoomable image, with a star button that adds or removes
 * this screen from a favourites store. onCreateView inflates the shared image layout and passes it
 * to setupViews. setupViews reads the audio-video header and list entry saved with the favourite,
 * takes the label from a string resource, hides unused toolbar buttons, opens the store and sets
 * the star. onDestroyView closes that store, and onClick depends on it being open before then.
 * Every store call is keyed by the fully qualified class name.
 */
package app.pinout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;
import com.welvoza.electronicscalculatorpro.ZoomImageView.ZoomableImageView;

import favorites.FavoritesStore;

//============================================================================================//
public class DinPinoutFragment extends Fragment implements View.OnClickListener
   {
         private View rootView;
         /**
          * Holds "app.pinout.DinPinoutFragment", the key for every favourites lookup, add and
          * remove. Renaming or moving the class changes it, so older saved entries stop matching.
          */
         private String className;
         private ImageButton favoriteButton;
         private int starOnRes;
         private int starOffRes;
         private FavoritesStore favoriteStore;
         private boolean isFavorite;
         private Context context;
         private String menuHeader;
         private String itemName;
         private String pinoutTitle;

   //----------------------------------------------------------------------------------------//
         @Override
         public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
         {
            // attachToRoot is false because the fragment manager attaches the view itself.
            // rootView is assigned first, since setupViews finds every child through it.
            rootView =
                    inflater.inflate(R.layout.output_image_fragment, container, false);
            setupViews();
            return rootView;
         }

         @Override
         public void onDestroyView()
         {
            // Pairs with the open in setupViews. Each created view gets its own store, which is
            // closed here.
            favoriteStore.close();
            super.onDestroyView();
         }

   //----------------------------------------------------------------------------------------//

         private void setupViews()
         {
            className = getClass().getName();
            // Index 0 of the headers and index 6 of the audio-video child names must exist, or
            // ArrayIndexOutOfBoundsException is thrown. Both are saved with the favourite and
            // shown in the toasts.
            String[] menuHeaders = getResources().getStringArray(R.array.pinout_menu_header);
            menuHeader =  menuHeaders[0]; // audio video pin outs header ie this menu sub-title
            String[] childNames = getResources().getStringArray(R.array.pinout_audio_video_child);
            itemName =  childNames[6]; // this pin out's entry in the list
            pinoutTitle = getString(R.string.pinout);
            context = getActivity();
            TextView labelTextView =
            rootView.findViewById(R.id.tvOutputFragmentLabel);
            labelTextView.setText(getString(R.string.din));

            ImageButton calculatorButton =
                    rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);

            ImageButton converterButton =
                    rootView.findViewById(R.id.ibOutputFragmentConverterButton);

            ImageButton referencesButton =
                    rootView.findViewById(R.id.ibOutputFragmentReferenceButton);

            ImageButton aboutButton =
                    rootView.findViewById(R.id.ibOutputFragmentAboutButton);

            ImageButton formulaButton =
                    rootView.findViewById(R.id.ibOutputFragmentFormulaButton);

            favoriteButton =
                    rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);


            ImageButton pinOutButton =
                    rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

            calculatorButton.setOnClickListener(this);
            aboutButton.setOnClickListener(this);
            formulaButton.setOnClickListener(this);
            favoriteButton.setOnClickListener(this);
            pinOutButton.setOnClickListener(this);
            pinOutButton.setBackgroundResource(R.drawable.main_listview_pressed);

            // GONE views take no layout space and get no taps, so the favourite and pin-out
            // buttons are the only ones left.
            converterButton.setVisibility(View.GONE);
            referencesButton.setVisibility(View.GONE);
            calculatorButton.setVisibility(View.GONE);
            formulaButton.setVisibility(View.GONE);
            aboutButton.setVisibility(View.GONE);

            // set up favourite star on / off
            starOnRes = R.drawable.star_on;
            starOffRes = R.drawable.star_off;
            favoriteStore = new FavoritesStore(context);
            favoriteStore.open();

            isFavorite = favoriteStore.isFavorite(className);

            // The two checks are exclusive, so the star shows what the just-opened store holds.
            if (isFavorite)
            {
               favoriteButton.setImageResource(starOnRes);
            }

            if (!isFavorite)
            {
               favoriteButton.setImageResource(starOffRes);
            }

            ZoomableImageView pinoutImage = rootView.findViewById(R.id.ivPinOut);
            pinoutImage.setImageResource(R.drawable.pin_out_din);

         }

   //----------------------------------------------------------------------------------------//

      @Override
      public void onClick(View v)
      {


         // Only the favourite button is handled. A tap on the pin-out button reaches this switch
         // and has no effect.
         switch (v.getId())
         {


            case R.id.ibOutputFragmentFavoriteButton:

               // Read from the store on each tap rather than from the field, so the toggle follows
               // the stored state.
               isFavorite = favoriteStore.isFavorite(className);

               // Neither block assigns isFavorite, so only one runs per tap. Setting it true here
               // would let the next block undo the add.
               if (!isFavorite)
               {
                  favoriteButton.setImageResource(starOnRes);

                  // For example, with pinoutTitle T and itemName N, starring an unstarred screen
                  // saves the entry and shows "T: N added to favourites".
                  favoriteStore.addFavorite(className, menuHeader, itemName, pinoutTitle);
                  Toast.makeText(context, pinoutTitle+ ": " + itemName +" added to favourites", Toast.LENGTH_SHORT).show();
               }

               if (isFavorite)
               {

                  favoriteButton.setImageResource(starOffRes);

                  favoriteStore.removeFavorite(className);
                  Toast.makeText(context, pinoutTitle+ ": " + itemName +" removed from favourites", Toast.LENGTH_SHORT).show();
               }
               break;


         }

      }

 //===========================================================================================//
}
