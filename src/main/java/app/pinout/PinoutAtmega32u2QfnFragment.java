/*
 * Presents one pin-out picture in a zoomable view and lets the user mark or unmark this screen as
 * a favorite. onCreateView inflates the common layout, and loadPinoutView sets the title, hides
 * the unused toolbar buttons, opens a FavoritesStore and shows the star icon that matches the
 * stored state. onClick handles only the star: it checks the store, adds or removes the entry
 * keyed by the class name, and shows a toast. onDestroyView closes the store that loadPinoutView
 * opened.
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
 * Set as the listener for its toolbar buttons, but only the favorite button does anything on
 * click.
 */
public class PinoutAtmega32u2QfnFragment extends Fragment
        implements View.OnClickListener {
    /**
     * Inflated in onCreateView; loadPinoutView depends on it being set first.
     */
    private View rootView;
    private ImageButton favoriteButton;
    /**
     * Snapshot from the store, refreshed on every star press.
     */
    private boolean isFavorite;
    /**
     * One store per view: opened in loadPinoutView and closed in onDestroyView.
     */
    private FavoritesStore favoritesStore;
    /**
     * className is the key in the favorites store; the other strings label the stored entry and
     * the toasts.
     */
    private String menuHeader, microName, pinoutTitle, className;
    private int starOnResId,starOffResId;
    private Context context;

    /**
     * Reads resources, the activity and child views, so it needs an attached fragment and an
     * inflated rootView.
     */
    private void loadPinoutView() {
        // The runtime class name is used, so a subclass would be keyed separately.
        className = PinoutAtmega32u2QfnFragment.this.getClass().getName();
        menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[4];
        // Index 11 of the child array holds this screen's name, which is stored as the favorite
        // and shown in the toasts.
        microName = getResources().getStringArray(R.array.pinout_micro_child)[11];
        pinoutTitle = getString(R.string.pinout);
        context = getActivity();
        TextView tvTitle = rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvTitle.setText("Atmega 32u2 QFN");

        ImageButton ibCalculator = rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton ibConvert = rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton ibReference = rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton ibAbout = rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton ibFormula = rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton = rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton ibPinOut = rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        // onClick has no branch for the calculator, about, formula or pin-out buttons, so their
        // clicks have no effect.
        ibCalculator.setOnClickListener(this);
        ibAbout.setOnClickListener(this);
        ibFormula.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        ibPinOut.setOnClickListener(this);
        ibPinOut.setBackgroundResource(R.drawable.main_listview_pressed);

        // With these hidden, the favorite and pin-out buttons are the only visible buttons among
        // those looked up.
        ibConvert.setVisibility(View.GONE);
        ibReference.setVisibility(View.GONE);
        ibCalculator.setVisibility(View.GONE);
        ibFormula.setVisibility(View.GONE);
        ibAbout.setVisibility(View.GONE);

        starOnResId = R.drawable.star_on;
        starOffResId = R.drawable.star_off;
        //Check to see if this pinout is in the favorites list
        favoritesStore = new FavoritesStore(context);
        // Stays open for the fragment's clicks until onDestroyView.
        favoritesStore.open();
        isFavorite = favoritesStore.isFavorite(className);
        // The tests are opposites, so just one icon is applied.
        if (isFavorite) {
            favoriteButton.setImageResource(starOnResId);
        }
        if (!isFavorite) {
            favoriteButton.setImageResource(starOffResId);
        }

        ZoomableImageView zoomableImageView = rootView.findViewById(R.id.ivPinOut);
        zoomableImageView.setImageResource(R.drawable.pin_out_atmega8_16_32_u2_qfn32);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.output_image_fragment, container, false);
        // Must come after inflate, as it looks up views inside rootView.
        loadPinoutView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Balances the open in loadPinoutView; a recreated view opens a new store.
        favoritesStore.close();
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibOutputFragmentFavoriteButton) {
            // Fetched again instead of reusing the field, so the toggle matches the store at the
            // moment of the click.
            isFavorite = favoritesStore.isFavorite(className);
            if (!isFavorite) {
                favoriteButton.setImageResource(starOnResId);
                // The following toast shows "<pinout title>: <micro name> added to favourites".
                favoritesStore.addFavorite(className, menuHeader, microName, pinoutTitle);
                Toast.makeText(context, pinoutTitle + ": " + microName + " added to favourites", Toast.LENGTH_SHORT).show();
            }
            // Because the add branch does not update isFavorite, only one branch runs; changing it
            // there would remove the favorite in the same click.
            if (isFavorite) {
                favoriteButton.setImageResource(starOffResId);
                favoritesStore.removeFavorite(className);
                Toast.makeText(context, pinoutTitle + ": " + microName + " removed from favourites", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
