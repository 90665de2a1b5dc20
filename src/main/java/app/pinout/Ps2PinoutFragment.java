/*
 * Shows a zoomable PS2 pinout image inside the shared output layout and lets the user toggle this
 * screen as a favorite. onCreateView inflates the layout and runs setupView, which labels the
 * screen, hides unused toolbar buttons, opens the favorites store and picks the star drawable from
 * the stored state. onClick adds or removes the favorite through that open store and swaps the
 * star, and onDestroyView closes the store. Clicks are therefore handled only while a view exists.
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

public class Ps2PinoutFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the last value read from the store; each toggle refreshes it first.
     */
    private boolean isFavorite;
    private ImageButton favoriteButton;
    private int starOnResId,starOffResId;
    private View rootView;
    private Context context;
    /**
     * className serves as the favorite key, and the remaining strings are saved with it and reused
     * in the toast messages.
     */
    private String className,menuHeader,childName,pinoutTitle;

    private void setupView(){
        //favorite key and labels from resources
        className=getClass().getName();
        // Hard-coded indexes choose the header and child entry from resource arrays, so they must
        // track the order of those arrays.
        menuHeader=getResources().getStringArray(R.array.pinout_menu_header)[1];
        childName=getResources().getStringArray(R.array.pinout_computer_child)[4];
        pinoutTitle=getString(R.string.pinout);
        context =getActivity();

        TextView tvOutputFragmentLabel=rootView.findViewById(R.id.tvOutputFragmentLabel);
        tvOutputFragmentLabel.setText(getString(R.string.ps2));

        //Button declarations
        ImageButton converterButton=rootView.findViewById(R.id.ibOutputFragmentConverterButton);
        ImageButton referenceButton=rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
        ImageButton calculatorButton=rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
        ImageButton aboutButton=rootView.findViewById(R.id.ibOutputFragmentAboutButton);
        ImageButton formulaButton=rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
        favoriteButton=rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
        ImageButton pinOutButton=rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

        //set on click listener
        calculatorButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        pinOutButton.setOnClickListener(this);

        //highlight the pinout button with its pressed background
        pinOutButton.setBackgroundResource(R.drawable.main_listview_pressed);
        //hide what is not needed
        converterButton.setVisibility(View.GONE);
        referenceButton.setVisibility(View.GONE);
        calculatorButton.setVisibility(View.GONE);
        formulaButton.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);
        //star drawables for the favorite state
        starOnResId = R.drawable.star_on;
        starOffResId= R.drawable.star_off;
        // A new store is created and opened for each view; the lookup below and every click need
        // it open.
        favoritesStore =new FavoritesStore(context);
        favoritesStore.open();
        //check if this pinout is a favorite item
        isFavorite=favoritesStore.isFavorite(className);
        // The two opposite checks always set exactly one star drawable from the stored state.
        if(isFavorite)favoriteButton.setImageResource(starOnResId);if(!isFavorite)
            favoriteButton.setImageResource(starOffResId);




        //Get ImageView in layout to assign image to
        ZoomableImageView ivPinOut=rootView.findViewById(R.id.ivPinOut);
        //assign image to ImageView
        ivPinOut.setImageResource(R.drawable.pin_out_ps2);

    }
    private FavoritesStore favoritesStore;
    @Override
    public void onClick(View v) {
        Toast toast;
        switch (v.getId()) {

            case R.id.ibOutputFragmentFavoriteButton:
                // Asking the store again rather than trusting the cached flag keeps the star in
                // step with the stored data.
                isFavorite=favoritesStore.isFavorite(className);
                if(!isFavorite){
                    favoriteButton.setImageResource(starOnResId);
                    favoritesStore.addFavorite(className,menuHeader,childName,pinoutTitle);
                    toast=Toast.makeText(context,pinoutTitle+": "+childName+" added to favourites",Toast.LENGTH_SHORT);
                    toast.show();
                }
                // isFavorite keeps the value read before the first branch, so at most one branch
                // runs; for example, a stored true skips adding and only removes.
                if(isFavorite){
                    favoriteButton.setImageResource(starOffResId);
                    favoritesStore.removeFavorite(className);
                    toast=Toast.makeText(context,pinoutTitle+": "+childName+" removed from favourites",Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;

        }}

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        //inflate the layout
        rootView= inflater.inflate(R.layout.output_image_fragment, container, false);
        //set up the views
        setupView();
        //return root view
        return (rootView);
    }

    @Override
    public void onDestroyView() {
        // Closes the store opened in setupView before the view is torn down; the next onCreateView
        // opens a fresh one.
        favoritesStore.close();
        super.onDestroyView();
    }
}
