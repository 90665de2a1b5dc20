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

/**
 * Shows one zoomable Atmega 2560 pinout image with a star button that adds this screen to, or
 * removes it from, the favourites store.
 */
public class Atmega2560PinoutFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private String favoriteKey;
    private String menuTitle;
    private String itemName;
    private String categoryName;
    private FavoritesStore favorites;
    private boolean isFavorite;
    private ImageButton favoriteButton;
    private int starOffIcon;
    private int starOnIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);

        setupViews();
        return rootView;
    }//end onCreateView

    @Override
    public void onDestroyView() {
        favorites.close();
        super.onDestroyView();
    }

    private void setupViews() {
        //setup favorites
        //the name of the fragment class is used as the key
        favoriteKey = this.getClass().getName();
        // Indexes must match this item's place in the menu arrays (group 4, child 6). Reordering
        // the arrays changes the stored labels, and a shorter array throws. Renaming or moving the
        // class changes the key, so saved favourites no longer match.
        menuTitle = getResources().getStringArray(R.array.pinout_menu_header)[4];
        itemName = getResources().getStringArray(R.array.pinout_micro_child)[6];
        categoryName = getString(R.string.pinout);
        // Assigned before the store is built below, because the store constructor and the toasts
        // in onClick both use it.
        context = getActivity();
        //set the name of the tool
        TextView inputLabel = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
        inputLabel.setText("Atmega 2560");

        //configure buttons
        ImageButton calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //set button listeners
        calculatorButton.setOnClickListener(this);
        // Only the favourite button has a case in onClick, so clicks on the other buttons do
        // nothing.
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        pinOutButton.setOnClickListener(this);

        //setup button appearance
        //set the specific fragment button to shaded color
        pinOutButton.setBackgroundResource(R.drawable.main_listview_pressed);
        //remove unneeded buttons
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        calculatorButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);

        //configure the favorite icons
        starOnIcon = R.drawable.star_on;
        starOffIcon = R.drawable.star_off;
        //init the favorite save
        favorites = new FavoritesStore(context);
        //initialize the favorites store
        favorites.open();
        //check if favoritesKey exists
        isFavorite = favorites.isFavorite(favoriteKey);
        //if yes, paint button as favorite
        if (isFavorite) {
            favoriteButton.setImageResource(starOnIcon);
        }
        //if not, paint star as non-favorite
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffIcon);
        }

        //set main image
        ZoomableImageView resImg = (ZoomableImageView) rootView.findViewById(R.id.ivPinOut);
        resImg.setImageResource(R.drawable.pin_out_atmega2560);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibOutputFragmentFavoriteButton:
                // Re-read from the store rather than trusting the field, so the toggle follows the
                // stored state even if it changed after setupViews.
                isFavorite = favorites.isFavorite(favoriteKey);

                //not a favorite yet, so add it
                if (!isFavorite) {
                    //set image to selected star icon
                    favoriteButton.setImageResource(starOnIcon);
                    // isFavorite is not changed in this block. Updating it here would make the
                    // remove branch below run on the same click.
                    favorites.addFavorite(favoriteKey, menuTitle, itemName, categoryName);
                    Toast.makeText(
                            context,
                            categoryName + ": " + itemName + " added to favourites",
                            Toast.LENGTH_SHORT)
                            .show();
                }

                //already a favorite, so remove it
                if (isFavorite) {
                    //set image to unselected star icon
                    favoriteButton.setImageResource(starOffIcon);
                    favorites.removeFavorite(favoriteKey);
                    Toast.makeText(
                            context,
                            categoryName + ": " + itemName + " removed from favourites",
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }
}//end Atmega2560PinoutFragment class
