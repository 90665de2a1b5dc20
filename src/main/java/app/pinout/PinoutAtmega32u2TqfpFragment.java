/*
 * Renders a fixed pin-out image in a zoomable view with a star button that toggles this screen in
 * the favorites store. The shared layout is inflated in onCreateView, after which loadPinoutView
 * sets the title, hides the unused toolbar buttons, opens a FavoritesStore and shows the star
 * matching the stored state. Pressing the star makes onClick check the store, add or remove the
 * class-name entry, and toast the result. The store is closed in onDestroyView, pairing with the
 * open in loadPinoutView.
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
 * Acts as the click listener for its toolbar, though onClick only responds to the favorite button.
 */
public class PinoutAtmega32u2TqfpFragment extends Fragment
        implements View.OnClickListener {
    /**
     * Must be set by onCreateView before loadPinoutView runs.
     */
    private View rootView;
    private ImageButton favoriteButton;
    /**
     * Mirrors the store only as of the last lookup; onClick reads it again.
     */
    private boolean isFavorite;
    /**
     * Its lifetime follows the view: opened in loadPinoutView, closed in onDestroyView.
     */
    private FavoritesStore favoritesStore;
    /**
     * className identifies this screen in the store; the other strings go into the stored entry
     * and the toast messages.
     */
    private String menuHeader, microName, pinoutTitle, className;
    private int starOnResId,starOffResId;
    private Context context;

    /**
     * Called only after inflation while the fragment is attached, since it uses rootView,
     * resources and getActivity.
     */
    private void loadPinoutView() {
        // Takes the runtime class, so a subclass would have a favorites key of its own.
        className = PinoutAtmega32u2TqfpFragment.this.getClass().getName();
        menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[4];
        // Child entry 12 is this screen's name, used in the stored favorite and both toasts.
        microName = getResources().getStringArray(R.array.pinout_micro_child)[12];
        pinoutTitle = getString(R.string.pinout);
        context = getActivity();
        TextView tvTitle = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvTitle.setText("Atmega 32u2 TQFP");

        ImageButton ibCalculator = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConvert = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReference = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton ibAbout = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton ibFormula = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibPinOut = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // The calculator, about, formula and pin-out buttons reach onClick but are not handled
        // there.
        ibCalculator.setOnClickListener(this);
        ibAbout.setOnClickListener(this);
        ibFormula.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        ibPinOut.setOnClickListener(this);
        ibPinOut.setBackgroundResource(R.drawable.main_listview_pressed);

        // After these are hidden, the favorite and pin-out buttons remain the only visible ones of
        // the seven.
        ibConvert.setVisibility(View.GONE);
        ibReference.setVisibility(View.GONE);
        ibCalculator.setVisibility(View.GONE);
        ibFormula.setVisibility(View.GONE);
        ibAbout.setVisibility(View.GONE);

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //Check to see if this pinout is in the favorites list
        favoritesStore = new FavoritesStore(context);
        // Remains open so onClick can query and update it.
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(className);
        // One test or the other matches, so exactly one star icon is shown.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }

        ZoomableImageView zoomableImageView = rootView.findViewById(R.id.ivPinOut);
        zoomableImageView.setImageResource(R.drawable.pin_out_atmega8_16_32_u2_tqfp32);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);
        // Placed after inflate because it looks up views in rootView.
        loadPinoutView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes this view's store; onCreateView opens a new one if the view is rebuilt.
        favoritesStore.close();
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibOutputFragmentFavoriteButton) {
            // A fresh query keeps the toggle in step with the store rather than the cached field.
            isFavorite = favoritesStore.isFavorite(className);
            if (!isFavorite) {
                favoriteButton.setImageResource(starOnResId);
                // Then a toast shows "<pinout title>: <micro name> added to favourites".
                favoritesStore.addFavorite(className, menuHeader, microName, pinoutTitle);
                Toast.makeText(context, pinoutTitle + ": " + microName + " added to favourites", Toast.LENGTH_SHORT).show();
            }
            // isFavorite stays unchanged in the add branch, so this branch cannot also run and
            // undo the add in one click.
            if (isFavorite) {
                favoriteButton.setImageResource(starOffResId);
                favoritesStore.removeFavorite(className);
                Toast.makeText(context, pinoutTitle + ": " + microName + " removed from favourites", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
