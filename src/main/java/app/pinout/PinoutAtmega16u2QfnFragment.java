/*
 * Shows the Atmega 16u2 QFN pinout image in a zoomable view on the shared output_image_fragment
 * layout, and lets the user mark it as a favorite. Creating the view runs initViews, which fills
 * the label, hides the buttons that do not apply and opens a FavoritesStore that stays open until
 * onDestroyView. The store holds this pinout under the fragment's fully qualified class name,
 * together with three display titles. Tapping the star re-reads the store and toggles the entry,
 * the icon and a toast together.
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

public class PinoutAtmega16u2QfnFragment extends Fragment implements View.OnClickListener {
	
	
	private String className;
	private String menuHeader;
	private String childTitle;
	private String pinoutTitle;
	private boolean isFavorite;
	private ImageButton favoriteButton;
	private int starOnResId;
	private int starOffResId;
	private FavoritesStore favoriteStore;
	private View view;
	private Context context;	
	
	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	   Bundle savedInstanceState) {
	   	
		// initViews must run after this assignment, since all its findViewById calls go through
		// this field.
		view = inflater.inflate(R.layout.output_image_fragment, container, false);		
	
	   	initViews();
	    return view;
	   }
	
	@Override
	public void onDestroyView() {
		// Closes the store opened in initViews; it is opened again when the view is recreated.
		favoriteStore.close();
		super.onDestroyView();
	}
	
	private void initViews(){
		// Gives a key such as "app.pinout.PinoutAtmega16u2QfnFragment". A rename or package move
		// orphans any entry saved under the old key.
		className = getClass().getName();
		menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[4];			
		// Entry 9 of the micro child array names this pinout in the store and in the toasts, so
		// that array's order must stay in step with this index.
		childTitle = getResources().getStringArray(R.array.pinout_micro_child)[9];
		pinoutTitle = getString(R.string.pinout);
		context = getActivity();
		
		// Set the label text view
		TextView tvOutputFragmentLabel = (TextView)view.findViewById(R.id.tvOutputFragmentLabel);
		// The label is a literal, not a string resource, so it does not change with the device
		// locale.
		tvOutputFragmentLabel.setText("Atmega 16u2 QFN");
		
		/* Initialise the imagebuttons and deal with visibility.*/
		ImageButton ibCalculator = (ImageButton)view.findViewById(R.id.ibOutputFragmentCalculatorButton);
		ImageButton ibConverter = (ImageButton)view.findViewById(R.id.ibOutputFragmentConverterButton);
		ImageButton ibReference = (ImageButton)view.findViewById(R.id.ibOutputFragmentReferenceButton);
		ImageButton ibAbout = (ImageButton)view.findViewById(R.id.ibOutputFragmentAboutButton);
		ImageButton ibFormulaReference = (ImageButton)view.findViewById(R.id.ibOutputFragmentFormulaButton);
		favoriteButton = (ImageButton)view.findViewById(R.id.ibOutputFragmentFavoriteButton);
		ImageButton ibPinOut = (ImageButton)view.findViewById(R.id.ibOutputFragmentPinOutButton);
		
		// Set listeners
		ibCalculator.setOnClickListener(this);	
		ibAbout.setOnClickListener(this);
		ibFormulaReference.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		ibPinOut.setOnClickListener(this);
		
		// Set visible anchor button
		ibPinOut.setBackgroundResource(R.drawable.main_listview_pressed);
		
		// Set visibility
		ibConverter.setVisibility(View.GONE);
		ibReference.setVisibility(View.GONE);
		ibCalculator.setVisibility(View.GONE);
		ibFormulaReference.setVisibility(View.GONE);
		ibAbout.setVisibility(View.GONE);

		// set up favorites store
		starOnResId = R.drawable.star_on;
		starOffResId = R.drawable.star_off;
		favoriteStore = new FavoritesStore(context);
		favoriteStore.open();
		// Check to see if the favorite already exists.
		isFavorite = favoriteStore.isFavorite(className);
		// Exactly one of these two branches runs, so the star matches the stored state when the
		// view appears.
		if (isFavorite)
			favoriteButton.setImageResource(starOnResId );
		if (!isFavorite)
			favoriteButton.setImageResource(starOffResId);		
		
		ZoomableImageView ivPinOut = (ZoomableImageView)view.findViewById(R.id.ivPinOut);
		ivPinOut.setImageResource(R.drawable.pin_out_atmega8_16_32_u2_qfn32);
		
	}
	
	// Toggles the favorite state of this pinout.
	@Override
	public void onClick(View v){
		// The other buttons registered with this listener reach this method too, but they are
		// ignored. The store decides the branch, not the field. Because the first branch leaves
		// isFavorite unchanged, the second cannot also run. For example, a stored entry leads to
		// star off, removal and a "removed" toast.
		if(v.getId() ==  R.id.ibOutputFragmentFavoriteButton){	
			// Set the favorite
			isFavorite = favoriteStore.isFavorite(className);
			if (!isFavorite){
				favoriteButton.setImageResource(starOnResId );
				favoriteStore.addFavorite(className, menuHeader, childTitle, pinoutTitle);
				Toast.makeText(context, pinoutTitle + ": " + childTitle + " added to favourites", Toast.LENGTH_SHORT).show();
			} 
			// Remove the favorite
			if (isFavorite){
				favoriteButton.setImageResource(starOffResId);
				favoriteStore.removeFavorite(className);
				Toast.makeText(context, pinoutTitle + ": " + childTitle + " removed from favourites", Toast.LENGTH_SHORT).show();
			}
		}
	} // end onClick()
}
