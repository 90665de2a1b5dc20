/*
 * Shows one zoomable pin-out image (the pin_out_jack_ts drawable) with a star button that adds
 * this screen to, or removes it from, a FavoritesStore. onCreateView inflates the shared
 * output_image_fragment layout and calls setUpViews. setUpViews reads the strings saved with the
 * favorite, hides every toolbar button except favorite and pin-out, opens the store and sets the
 * star from whether this class name is stored. onClick toggles that stored entry. onDestroyView
 * closes the store, so the store stays open only while this view exists.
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

public class PinOutJackTsFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private FavoritesStore favorites;
    /**
     * Holds the last store lookup; onClick reads the store again before it acts instead of
     * trusting this value.
     */
    private boolean isFavorite;
    private ImageButton favoriteButton;
    /**
     * The first three are display strings saved with the favorite and shown in toasts; className
     * is the key the store is searched and changed by.
     */
    private String menuHeader,
            itemName,
            pinoutTitle,
            className;
    private int starOnResId,
            starOffResId;
    private View rootView;

    private void setUpViews() {

        // Set up titles to be used to save favorite
        this.className = getClass().getName();

        // The first entry of the header array is saved as the favorite's group.
        this.menuHeader = getResources().getStringArray(R.array.pinout_menu_header) [0];

        // The second entry of this child array becomes the item name in the stored row and in both
        // toasts; an index past the end of the array would throw while the view is built.
        this.itemName = getResources().getStringArray(R.array.pinout_audio_video_child) [1];

        this.pinoutTitle = getString(R.string.pinout);

        // Must be set before the FavoritesStore below is built with it, and before any toast uses
        // it.
        this.context = getActivity();



        // Set label
        TextView label = rootView.findViewById(R.id.tvOutputFragmentLabel);
        label.setText(getString(R.string.jack_ts));



        // Clicks on buttons other than the favorite button are ignored in onClick
        ImageButton calculatorButton = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton converterButton = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton aboutButton = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        pinOutButton.setOnClickListener(this);

        pinOutButton.setBackgroundResource(R.drawable.main_listview_pressed); // Shows pin-out is selected



        // Hide unused buttons
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        calculatorButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);


        this.starOnResId = R.drawable.star_on;
        this.starOffResId = R.drawable.star_off;

        // A new store is built and opened each time a view is created, and onDestroyView closes
        // it, so open and close stay paired for each view.
        this.favorites = new FavoritesStore(context);
        favorites.open();

        // The key is the fully qualified class name, so each pin-out fragment has its own entry,
        // whatever its display strings are.
        this.isFavorite = favorites.isFavorite(className);

        // Switch star on button if the className is found in the favorites
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }

        // Only one of the two checks can match, so the star shows the stored state when the view
        // appears.
        if (isFavorite == false) {
            favoriteButton.setImageResource(starOffResId);
        }

        ZoomableImageView pinOutImage = rootView.findViewById(R.id.ivPinOut);
        pinOutImage.setImageResource(R.drawable.pin_out_jack_ts);

    }



    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ibOutputFragmentFavoriteButton) {

            // isFavorite is false, when item is added
            isFavorite = favorites.isFavorite(className);

            // The local flag is not updated after the add, so the later if (isFavorite) block is
            // skipped on that click. For example, with no stored entry the flag reads false, the
            // row is added, the star turns on and the removal is skipped; the next click reads
            // true and removes the row.
            if (isFavorite == false) {
                // Switch the star on the favorite button
                favoriteButton.setImageResource(starOnResId);

                // Add the item to favorites
                favorites.addFavorite(className,
                        menuHeader,
                        itemName,
                        pinoutTitle
                );

                Toast.makeText(context,
                        pinoutTitle + ": " + itemName + " added to favourites",
                        Toast.LENGTH_SHORT)
                        .show();
            }



            // isFavorite is true, when item is removed
            if (isFavorite) {
                // Switch the star off on the favorite button
                favoriteButton.setImageResource(starOffResId);

                // Removal uses only the class name, the same key used for the lookup and the add.
                favorites.removeFavorite(className);

                Toast.makeText(context,
                        pinoutTitle + ": " + itemName + " removed from favourites",
                        Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);

        // Set up all the views
        setUpViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store opened in setUpViews, which runs during onCreateView, where favorites
        // is first assigned.
        favorites.close();
        super.onDestroyView();
    }
}
