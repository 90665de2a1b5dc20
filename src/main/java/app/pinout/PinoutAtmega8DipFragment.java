/*
 * Puts one pin-out drawing in a zoomable view and gives this screen a favorite toggle backed by
 * FavoritesStore. onCreateView inflates the shared layout, and loadPinoutView fills the title,
 * hides unused toolbar buttons, opens the store and sets the star from the saved state. onClick
 * reacts only to the star: it re-checks the store, adds or removes the entry keyed by the class
 * name, and shows a toast. The store opened in loadPinoutView is closed in onDestroyView.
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
 * Registers for clicks on several toolbar buttons, but only the favorite button has a handler
 * branch.
 */
public class PinoutAtmega8DipFragment extends Fragment
        implements View.OnClickListener {
    /**
     * loadPinoutView reads child views from this, so it is assigned first in onCreateView.
     */
    private View rootView;
    private ImageButton favoriteButton;
    /**
     * Last value read from the store; refreshed before each toggle.
     */
    private boolean isFavorite;
    /**
     * Usable between loadPinoutView, which opens it, and onDestroyView, which closes it.
     */
    private FavoritesStore favoritesStore;
    /**
     * className is this screen's favorites key; the remaining strings describe the entry and form
     * the toast text.
     */
    private String menuHeader, microName, pinoutTitle, className;
    private int starOnResId,starOffResId;
    private Context context;

    /**
     * Relies on an attached fragment and an inflated rootView for its resource, activity and view
     * lookups.
     */
    private void loadPinoutView() {
        // The runtime class name is used, so a subclass gets its own key.
        className = PinoutAtmega8DipFragment.this.getClass().getName();
        menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[4];
        // Child entry 0 is this screen's name for the store and the toasts.
        microName = getResources().getStringArray(R.array.pinout_micro_child)[0];
        pinoutTitle = getString(R.string.pinout);
        context = getActivity();
        TextView tvTitle = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvTitle.setText("Atmega 8 DIP");

        ImageButton ibCalculator = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConvert = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReference = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton ibAbout = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton ibFormula = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibPinOut = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Clicks on the calculator, about, formula and pin-out buttons match nothing in onClick
        // and are ignored.
        ibCalculator.setOnClickListener(this);
        ibAbout.setOnClickListener(this);
        ibFormula.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        ibPinOut.setOnClickListener(this);
        ibPinOut.setBackgroundResource(R.drawable.main_listview_pressed);

        // Leaves the favorite and pin-out buttons as the only visible ones among those looked up.
        ibConvert.setVisibility(View.GONE);
        ibReference.setVisibility(View.GONE);
        ibCalculator.setVisibility(View.GONE);
        ibFormula.setVisibility(View.GONE);
        ibAbout.setVisibility(View.GONE);

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //Check to see if this pinout is in the favorites list
        favoritesStore = new FavoritesStore(context);
        // Kept open for onClick until onDestroyView.
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(className);
        // The conditions are opposites, so exactly one icon is set.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }

        ZoomableImageView zoomableImageView = rootView.findViewById(R.id.ivPinOut);
        zoomableImageView.setImageResource(R.drawable.pin_out_atmega8_dip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);
        // Runs after inflate since it searches rootView for views.
        loadPinoutView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Matches the open in loadPinoutView; a rebuilt view opens a new store.
        favoritesStore.close();
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibOutputFragmentFavoriteButton) {
            // Read again so the toggle follows the current stored state, not the cached field.
            isFavorite = favoritesStore.isFavorite(className);
            if (!isFavorite) {
                favoriteButton.setImageResource(starOnResId);
                // The toast that follows reads "<pinout title>: <micro name> added to favourites".
                favoritesStore.addFavorite(className, menuHeader, microName, pinoutTitle);
                Toast.makeText(context, pinoutTitle + ": " + microName + " added to favourites", Toast.LENGTH_SHORT).show();
            }
            // The add branch does not touch isFavorite, so only one branch runs per press; setting
            // it there would remove the entry just added.
            if (isFavorite) {
                favoriteButton.setImageResource(starOffResId);
                favoritesStore.removeFavorite(className);
                Toast.makeText(context, pinoutTitle + ": " + microName + " removed from favourites", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
