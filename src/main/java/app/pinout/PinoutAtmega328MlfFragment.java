/*
 * Shows one fixed pin-out image in a zoomable view and lets the user toggle this screen in the
 * favorites store. onCreateView inflates the shared layout, and loadPinoutView then reads the
 * labels, hides unused toolbar buttons, opens the FavoritesStore and sets the star icon from the
 * stored state. Each star press makes onClick query the store again, add or remove this class's
 * name, and show a toast. The store is opened with the view and closed in onDestroyView, so those
 * two calls must stay paired.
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
 * Registers itself as the click listener for its toolbar buttons, but onClick acts only on the
 * favorite button.
 */
public class PinoutAtmega328MlfFragment extends Fragment
        implements View.OnClickListener {
    private View rootView;
    private ImageButton favoriteButton;
    /**
     * Cached answer from the store; onClick refreshes it before using it.
     */
    private boolean isFavorite;
    /**
     * Opened in loadPinoutView and closed in onDestroyView, so it is only usable while the view
     * exists.
     */
    private FavoritesStore favoritesStore;
    /**
     * className is the favorites key for this screen; the other three strings are passed to
     * addFavorite and used in the toasts.
     */
    private String menuHeader, microName, pinoutTitle, className;
    private int starOnResId,starOffResId;
    private Context context;

    /**
     * rootView must already be inflated and the fragment attached, because this reads views,
     * resources and the activity.
     */
    private void loadPinoutView() {
        // getClass() returns the runtime class, so a subclass would be stored under its own name.
        className = PinoutAtmega328MlfFragment.this.getClass().getName();
        menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[4];
        // Index 5 of the child array is the entry for this screen; a wrong index stores and toasts
        // the wrong name.
        microName = getResources().getStringArray(R.array.pinout_micro_child)[5];
        pinoutTitle = getString(R.string.pinout);
        context = getActivity();
        TextView tvTitle = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvTitle.setText("Atmega 328 MLF");

        ImageButton ibCalculator = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConvert = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReference = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton ibAbout = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton ibFormula = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibPinOut = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // Presses on the calculator, about, formula and pin-out buttons reach onClick but match no
        // branch, so they do nothing.
        ibCalculator.setOnClickListener(this);
        ibAbout.setOnClickListener(this);
        ibFormula.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        ibPinOut.setOnClickListener(this);
        ibPinOut.setBackgroundResource(R.drawable.main_listview_pressed);

        // Of the seven buttons looked up, only the favorite and pin-out buttons stay visible.
        ibConvert.setVisibility(View.GONE);
        ibReference.setVisibility(View.GONE);
        ibCalculator.setVisibility(View.GONE);
        ibFormula.setVisibility(View.GONE);
        ibAbout.setVisibility(View.GONE);

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //Check to see if this pinout is in the favorites list
        favoritesStore = new FavoritesStore(context);
        // Left open for onClick to use and closed in onDestroyView.
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(className);
        // The two checks are complementary, so exactly one star icon is set.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }

        ZoomableImageView zoomableImageView = rootView.findViewById(R.id.ivPinOut);
        zoomableImageView.setImageResource(R.drawable.pin_out_atmega328_mlf32);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);
        // Must follow the inflate call, since loadPinoutView reads from rootView.
        loadPinoutView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each new view opens a fresh store in loadPinoutView, so this close balances it.
        favoritesStore.close();
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
        // Any other view id falls through with no effect.
        if (v.getId() == R.id.ibOutputFragmentFavoriteButton) {
            // Re-queried instead of trusting the cached field, so the toggle follows whatever the
            // store holds now.
            isFavorite = favoritesStore.isFavorite(className);
            if (!isFavorite) {
                favoriteButton.setImageResource(starOnResId);
                // Shows a toast of the form "<pinout title>: <micro name> added to favourites".
                favoritesStore.addFavorite(className, menuHeader, microName, pinoutTitle);
                Toast.makeText(context, pinoutTitle + ": " + microName + " added to favourites", Toast.LENGTH_SHORT).show();
            }
            // isFavorite is not changed in the branch above, so only one branch runs per click;
            // assigning it there would undo the add right away.
            if (isFavorite) {
                favoriteButton.setImageResource(starOffResId);
                favoritesStore.removeFavorite(className);
                Toast.makeText(context, pinoutTitle + ": " + microName + " removed from favourites", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
