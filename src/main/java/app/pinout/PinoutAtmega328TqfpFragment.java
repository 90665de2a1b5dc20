/*
 * Displays a single pin-out drawing in a zoomable image and keeps a favorite toggle for this
 * screen. In onCreateView the shared output layout is inflated, and loadPinoutView then fills the
 * title, hides the toolbar buttons this screen does not use, opens a FavoritesStore and picks the
 * star icon from it. On a star press, onClick asks the store for the current state, then either
 * adds or removes the class-name key and shows a toast. The store lives from loadPinoutView to
 * onDestroyView, which closes it.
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

/**
 * The fragment is the listener for several toolbar buttons, yet only the favorite button id is
 * handled.
 */
public class PinoutAtmega328TqfpFragment extends Fragment
        implements View.OnClickListener {
    /**
     * Assigned in onCreateView before loadPinoutView reads any child view from it.
     */
    private View rootView;
    private ImageButton favoriteButton;
    /**
     * Holds the last value read from the store, not a live flag.
     */
    private boolean isFavorite;
    /**
     * Valid only between loadPinoutView, which opens it, and onDestroyView, which closes it.
     */
    private FavoritesStore favoritesStore;
    /**
     * className keys this screen in the store; menuHeader, microName and pinoutTitle go into the
     * stored entry and the toast text.
     */
    private String menuHeader, microName, pinoutTitle, className;
    private int starOnResId,starOffResId;
    private Context context;

    /**
     * Assumes an attached fragment and an inflated rootView, since it calls getResources,
     * getActivity and findViewById.
     */
    private void loadPinoutView() {
        // Uses the runtime class, so a subclass would get its own favorites key.
        className = PinoutAtmega328TqfpFragment.this.getClass().getName();
        menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[4];
        // Entry 4 of the child array names this screen, while entry 4 of the header array is the
        // header used by every pin-out screen in this package.
        microName = getResources().getStringArray(R.array.pinout_micro_child)[4];
        pinoutTitle = getString(R.string.pinout);
        context = getActivity();
        TextView tvTitle = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvTitle.setText("Atmega 328 TQFP");

        ImageButton ibCalculator = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConvert = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReference = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton ibAbout = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton ibFormula = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibPinOut = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Only the favorite button has a branch in onClick; the other buttons given this listener
        // are ignored there.
        ibCalculator.setOnClickListener(this);
        ibAbout.setOnClickListener(this);
        ibFormula.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        ibPinOut.setOnClickListener(this);
        ibPinOut.setBackgroundResource(R.drawable.main_listview_pressed);

        // Five buttons are hidden, so the favorite and pin-out buttons are the only visible ones.
        ibConvert.setVisibility(View.GONE);
        ibReference.setVisibility(View.GONE);
        ibCalculator.setVisibility(View.GONE);
        ibFormula.setVisibility(View.GONE);
        ibAbout.setVisibility(View.GONE);

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //Check to see if this pinout is in the favorites list
        favoritesStore = new FavoritesStore(context);
        // Kept open after this method so onClick can query and change it.
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(className);
        // Exactly one of the two checks matches, so the star always gets an icon.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }

        ZoomableImageView zoomableImageView = rootView.findViewById(R.id.ivPinOut);
        zoomableImageView.setImageResource(R.drawable.pin_out_atmega328_tqfp);
      }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);
        // Runs after inflation because it looks up views in rootView.
        loadPinoutView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the store this view opened; the next onCreateView opens another.
        favoritesStore.close();
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibOutputFragmentFavoriteButton) {
            // Asks the store again so the toggle reflects the stored state, not the cached field.
            isFavorite = favoritesStore.isFavorite(className);
            if (!isFavorite) {
                favoriteButton.setImageResource(starOnResId);
                // The toast then reads "<pinout title>: <micro name> added to favourites".
                favoritesStore.addFavorite(className, menuHeader, microName, pinoutTitle);
                Toast.makeText(context, pinoutTitle + ": " + microName + " added to favourites", Toast.LENGTH_SHORT).show();
            }
            // The add branch leaves isFavorite alone, which keeps this branch from firing in the
            // same click and removing the entry just added.
            if (isFavorite) {
                favoriteButton.setImageResource(starOffResId);
                favoritesStore.removeFavorite(className);
                Toast.makeText(context, pinoutTitle + ": " + microName + " removed from favourites", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
