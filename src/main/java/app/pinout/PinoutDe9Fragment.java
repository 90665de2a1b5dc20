/*
 * Shows the DE9 serial pin-out picture in a zoomable view and lets the user mark this screen as a
 * favorite. onCreateView inflates the shared image layout and calls setupViews, which hides every
 * toolbar button but favorite and pin-out, opens the favorites store and sets the star from its
 * saved state. onClick re-reads the store to flip the entry, and onDestroyView closes the store
 * that setupViews opened.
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

public class PinoutDe9Fragment extends Fragment implements View.OnClickListener
{
	private boolean isFavorite;
	private Context context;
	private FavoritesStore favorites;
	private ImageButton favoriteButton;
	private int starOnRes, starOffRes;
	private View rootView;
	/**
	 * tag is the favorites key; the other three are saved with the entry by addFavorite and make
	 * up the toast text.
	 */
	private String tag, menuHeader, childName, title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.output_image_fragment, container, false);
		setupViews();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		favorites.close();
		super.onDestroyView();
	}

	private void setupViews()
	{
		// The fully qualified class name is the key, so moving or renaming this class stops it
		// matching entries saved under the old name.
		tag = getClass().getName();
		// Index 1 of the header array and index 2 of the computer child array name this screen, so
		// they depend on the order of those string-array resources.
		menuHeader = getResources().getStringArray(R.array.pinout_menu_header)[1];
		childName = getResources().getStringArray(R.array.pinout_computer_child)[2];
		title = getString(R.string.pinout);
		context = getActivity();

		TextView label = (TextView) rootView.findViewById(R.id.tvOutputFragmentLabel);
		label.setText(getString(R.string.serial));

		ImageButton calculatorButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentCalculatorButton);
		ImageButton converterButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentConverterButton);
		ImageButton referenceButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentReferenceButton);
		ImageButton aboutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentAboutButton);
		ImageButton formulaButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFormulaButton);
		favoriteButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentFavoriteButton);
		ImageButton pinOutButton = (ImageButton) rootView.findViewById(R.id.ibOutputFragmentPinOutButton);

		// Only the favorite button's id has a case in onClick, so clicks on the other registered
		// buttons do nothing.
		calculatorButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		formulaButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		pinOutButton.setOnClickListener(this);

		// highlight the pin out button
		pinOutButton.setBackgroundResource(R.drawable.main_listview_pressed);

		// hide the irrelevant buttons
		converterButton.setVisibility(View.GONE);
		referenceButton.setVisibility(View.GONE);
		calculatorButton.setVisibility(View.GONE);
		formulaButton.setVisibility(View.GONE);
		aboutButton.setVisibility(View.GONE);

		starOnRes = R.drawable.star_on;
		starOffRes = R.drawable.star_off;

		// Setup favorites
		favorites = new FavoritesStore(context);
		favorites.open();
		// The assignment keeps the stored state in the field; the two tests cover true and false,
		// so exactly one star image is set.
		if ((isFavorite = favorites.isFavorite(tag)) == true)
		{
			favoriteButton.setImageResource(starOnRes);
		}
		if (isFavorite == false)
		{
			favoriteButton.setImageResource(starOffRes);
		}

		// setup the pin out image view
		ZoomableImageView zoomableImageView = (ZoomableImageView) rootView.findViewById(R.id.ivPinOut);
		zoomableImageView.setImageResource(R.drawable.pin_out_de9);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.ibOutputFragmentFavoriteButton:

				// isFavorite holds the state from before this click, so after an add the check
				// below stays false and does not undo it: not saved adds and shows the star on,
				// saved skips here and is removed below.
				if ((isFavorite = favorites.isFavorite(tag)) == false)
				{
					favoriteButton.setImageResource(starOnRes);
					favorites.addFavorite(tag, menuHeader, childName, title);
					Toast.makeText(context, title + ": " + childName + " added to favourites", Toast.LENGTH_SHORT).show();
				}

				if (isFavorite == true)
				{
					favoriteButton.setImageResource(starOffRes);
					favorites.removeFavorite(tag);
					Toast.makeText(context, title + ": " + childName + " removed from favourites", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
