/*
 * Reads and writes the colour bands of a glass fuse, in one of two modes chosen by radio button.
 * In colour-to-value mode the user picks a band layout, then a band slot, then a colour swatch,
 * and calculate joins the stored per-band codes into one number that a switch turns into a current
 * rating. In value-to-colour mode the user picks a layout, a rating and a blow type from spinners,
 * and calculate paints the matching bands. onCreateView inflates the view and bindViews wires it.
 * onCheckedChanged then shows and hides parts of the screen, and onClick records codes or fills in
 * results, sharing fields that resetBands wipes on every layout change.
 */
package app.circuit;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

/**
 * One instance is the listener for all four radio groups and for every clickable view. Both
 * callbacks therefore dispatch on the checked button id or the clicked view id alone, and they
 * share the fields below as their only state.
 */
public class FuseColorBandsFragment extends Fragment
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Set in onCreateView before bindViews runs. Every findViewById in bindViews goes through it,
	 * so it must be assigned first.
	 */
	private View rootView;

	/**
	 * Holds the drawn fuse. bindViews hides it, and it stays hidden until a layout button is
	 * picked, when updateForSelectedMode shows it in either mode.
	 */
	private View fuseLayout;

	/**
	 * The host activity, taken in bindViews and used to build the spinner adapters and every
	 * toast.
	 */
	private Context context;

	private TextView calculateLabel;

	/**
	 * Caption over the band picker. updateForSelectedMode sets its text for the checked mode, and
	 * resetBands makes it visible.
	 */
	private TextView selectBandLabel;

	/**
	 * Shows the rating. In colour-to-value mode it comes from the lookup switch; in
	 * value-to-colour mode it is a fixed string for the chosen spinner position.
	 */
	private TextView answerValue;

	/**
	 * Shows the blow type. In colour-to-value mode this is blowType; in value-to-colour mode it is
	 * an entry of the fuse_glass_bands_type array picked by the same index as inputTypeSpinner.
	 */
	private TextView answerType;

	/**
	 * Spinner captions: only the value-to-colour branch of updateForSelectedMode shows them, and
	 * resetView hides them again on every mode change.
	 */
	private TextView currentInputLabel;

	private TextView inputTypeLabel;

	/**
	 * Captions under the ten colour swatches, black through white. Each is shown or hidden
	 * together with its swatch, and the per-band filtering in onCheckedChanged uses INVISIBLE
	 * rather than GONE so the swatch grid keeps its places.
	 */
	private TextView blackLabel;

	private TextView brownLabel;

	private TextView redLabel;

	private TextView orangeLabel;

	private TextView yellowLabel;

	private TextView greenLabel;

	private TextView blueLabel;

	private TextView purpleLabel;

	private TextView greyLabel;

	private TextView whiteLabel;

	/**
	 * The ten clickable swatches. In the codes onClick stores for a click, the first digit follows
	 * this order: black 0, brown 1, red 2, orange 3, yellow 4, green 5, blue 6, purple 7, grey 8,
	 * white 9.
	 */
	private ImageView blackSwatch;

	private ImageView brownSwatch;

	private ImageView redSwatch;

	private ImageView orangeSwatch;

	private ImageView yellowSwatch;

	private ImageView greenSwatch;

	private ImageView blueSwatch;

	private ImageView purpleSwatch;

	private ImageView greySwatch;

	private ImageView whiteSwatch;

	/**
	 * Shows the colour picked for the wide band, the band that sets the blow type. resetBands puts
	 * spaceDrawable back on it.
	 */
	private ImageView wideBandImage;

	/**
	 * Which of the three thin images shows band 1 depends on the layout: band3Thin3Image for one
	 * narrow one wide and two wide, band2Thin2Image for three bands, band1Thin1Image for four
	 * bands.
	 */
	private ImageView band1Thin1Image;

	private ImageView band2Thin2Image;

	private ImageView band3Thin3Image;

	/**
	 * Painted only in the two wide layout, where the band 1 colour is drawn both here and on
	 * band3Thin3Image.
	 */
	private ImageView spaceImage;

	/**
	 * Cleared by resetView whenever a mode button is checked. resetView then reads its checked id
	 * to decide whether to hide the rest of the screen.
	 */
	private RadioGroup calculateGroup;

	/**
	 * Works as a pair with band13Group. Picking the wide band or band 2 clears band13Group, and
	 * picking band 1 or band 3 clears this group, so a check left in the other group does not stay
	 * on.
	 */
	private RadioGroup wideBandSelect2Group;

	private RadioGroup band13Group;

	/**
	 * Mode buttons. onClick runs its colour-to-value part while cToVButton is checked and its
	 * value-to-colour part while vToCButton is checked; with neither checked, a click changes
	 * nothing.
	 */
	private RadioButton cToVButton;

	private RadioButton vToCButton;

	/**
	 * Layout buttons. The checked one decides which band buttons are visible, which swatches each
	 * band offers, which images a pick paints, which code digits onClick stores and which rating
	 * array the spinner holds.
	 */
	private RadioButton narrow1Wide1Button;

	private RadioButton wide2Button;

	private RadioButton bands3Button;

	private RadioButton bands4Button;

	/**
	 * Band slot buttons. Each starts with a hint text, a pick replaces it with text such as "Band
	 * 1: Red", and resetBands writes the hint back.
	 */
	private RadioButton wideBandButton;

	private RadioButton band1Button;

	private RadioButton band2Button;

	private RadioButton band3Button;

	/**
	 * Rating choices for value-to-colour mode. onCheckedChanged swaps its adapter per layout, and
	 * onClick reads only the selected position, never the item text.
	 */
	private Spinner currentSpinner;

	/**
	 * Blow type choices. onClick maps positions 0 to 4 to a yellow, red, blue, green or black wide
	 * band, and resetBands selects position 2.
	 */
	private Spinner inputTypeSpinner;

	/**
	 * Calculate and clear are shared by both modes; onClick gives them different work depending on
	 * which mode button is checked.
	 */
	private Button calcButton;

	private Button clearButton;

	/**
	 * Caption texts for the two modes, read once in bindViews. updateForSelectedMode uses
	 * bandColorsText for value-to-colour and selectBandText for colour-to-value.
	 */
	private String bandColorsText;

	private String selectBandText;

	/**
	 * Starting texts of the four band buttons. onClick overwrites them on each pick, and
	 * resetBands restores them.
	 */
	private String wideBandHint;

	private String band1Hint;

	private String band2Hint;

	private String band3Hint;

	/**
	 * Blank band image that resetBands uses to erase all five band images.
	 */
	private int spaceDrawable;

	/**
	 * Colour drawable ids cached in bindViews. onClick sets them as image backgrounds, in both the
	 * swatch handlers and the value-to-colour tables.
	 */
	private int blackBandDrawable;

	private int brownBandDrawable;

	private int redBandDrawable;

	private int orangeBandDrawable;

	private int yellowBandDrawable;

	private int greenBandDrawable;

	private int blueBandDrawable;

	private int violetBandDrawable;

	private int greyBandDrawable;

	private int whiteBandDrawable;

	/**
	 * Per-slot codes from the last swatch clicks in colour-to-value mode. onClick joins them in
	 * band 1, 2, 3 order and parses the result as one integer, so they start as empty strings: a
	 * null would join as the text "null" and make Integer.valueOf throw.
	 */
	private String band1Value;

	private String band2Value;

	private String band3Value;

	/**
	 * Text set only when the wide band is picked in colour-to-value mode, and shown in answerType
	 * on calculate. Band clicks leave it alone, so it holds the last wide band pick since the last
	 * reset.
	 */
	private String blowType;

	/**
	 * Last looked-up rating in colour-to-value mode. It is written on calculate and emptied by
	 * resetBands and showAllBands.
	 */
	private String currentAnswer;

	/**
	 * Runs when either mode button is checked. It returns the screen to the point where only the
	 * mode choice and calculateGroup are offered, with a blank answer.
	 */
	private void resetView() {

		calculateLabel.setVisibility(View.VISIBLE);

		calculateGroup.setVisibility(View.VISIBLE);

		// The three groups are cleared while their listener is removed, so clearCheck does not
		// call back into onCheckedChanged partway through the reset. The listener is attached
		// again right after.
		calculateGroup.setOnCheckedChangeListener(null);

		band13Group.setOnCheckedChangeListener(null);

		wideBandSelect2Group.setOnCheckedChangeListener(null);

		calculateGroup.clearCheck();

		band13Group.clearCheck();

		wideBandSelect2Group.clearCheck();

		calculateGroup.setOnCheckedChangeListener(this);

		band13Group.setOnCheckedChangeListener(this);

		wideBandSelect2Group.setOnCheckedChangeListener(this);

		// Clears only the displayed answer. The stored band codes and blowType wait for
		// resetBands, which every layout pick calls.
		answerValue.setText("");

		answerType.setText("");

		// calculateGroup was cleared above, so its checked id reads -1 here. This block therefore
		// hides the band picker, swatches, fuse drawing, spinners and both buttons until a layout
		// is picked.
		if (calculateGroup.getCheckedRadioButtonId() == -1) {

			selectBandLabel.setVisibility(View.GONE);

			currentInputLabel.setVisibility(View.GONE);

			inputTypeLabel.setVisibility(View.GONE);

			blackLabel.setVisibility(View.GONE);

			brownLabel.setVisibility(View.GONE);

			redLabel.setVisibility(View.GONE);

			orangeLabel.setVisibility(View.GONE);

			yellowLabel.setVisibility(View.GONE);

			greenLabel.setVisibility(View.GONE);

			blueLabel.setVisibility(View.GONE);

			purpleLabel.setVisibility(View.GONE);

			greyLabel.setVisibility(View.GONE);

			whiteLabel.setVisibility(View.GONE);

			fuseLayout.setVisibility(View.GONE);

			wideBandSelect2Group.setVisibility(View.GONE);

			band13Group.setVisibility(View.GONE);

			blackSwatch.setVisibility(View.GONE);

			brownSwatch.setVisibility(View.GONE);

			redSwatch.setVisibility(View.GONE);

			orangeSwatch.setVisibility(View.GONE);

			yellowSwatch.setVisibility(View.GONE);

			greenSwatch.setVisibility(View.GONE);

			blueSwatch.setVisibility(View.GONE);

			purpleSwatch.setVisibility(View.GONE);

			greySwatch.setVisibility(View.GONE);

			whiteSwatch.setVisibility(View.GONE);

			currentSpinner.setVisibility(View.GONE);

			inputTypeSpinner.setVisibility(View.GONE);

			calcButton.setVisibility(View.GONE);

			clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the cToVButton clear uses this. It wipes the band codes, blow type and answer, then
	 * shows every swatch again after the per-band filtering in onCheckedChanged hid some. The
	 * spinners are left as they are.
	 */
	private void showAllBands() {

		// The codes go back to empty strings, not null. A calculate straight after a clear joins
		// them to "" and shows "Unknown value".
		blowType = "";
		currentAnswer = "";
		band1Value = "";
		band2Value = "";
		band3Value = "";
		answerValue.setText("");
		answerType.setText("");

		blackLabel.setVisibility(View.VISIBLE);

		brownLabel.setVisibility(View.VISIBLE);

		redLabel.setVisibility(View.VISIBLE);

		orangeLabel.setVisibility(View.VISIBLE);

		yellowLabel.setVisibility(View.VISIBLE);

		greenLabel.setVisibility(View.VISIBLE);

		blueLabel.setVisibility(View.VISIBLE);

		purpleLabel.setVisibility(View.VISIBLE);

		greyLabel.setVisibility(View.VISIBLE);

		whiteLabel.setVisibility(View.VISIBLE);

		// selectBandLabel and the band groups are not touched here, because resetBands, which
		// onClick calls just before, has already shown them.
		fuseLayout.setVisibility(View.VISIBLE);

		blackSwatch.setVisibility(View.VISIBLE);

		brownSwatch.setVisibility(View.VISIBLE);

		redSwatch.setVisibility(View.VISIBLE);

		orangeSwatch.setVisibility(View.VISIBLE);

		yellowSwatch.setVisibility(View.VISIBLE);

		greenSwatch.setVisibility(View.VISIBLE);

		blueSwatch.setVisibility(View.VISIBLE);

		purpleSwatch.setVisibility(View.VISIBLE);

		greySwatch.setVisibility(View.VISIBLE);

		whiteSwatch.setVisibility(View.VISIBLE);

		calcButton.setVisibility(View.VISIBLE);

		clearButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up every view under rootView and makes this fragment the click and check listener. It
	 * also fills the blow-type spinner and caches the strings and drawable ids the callbacks read.
	 * It depends on rootView, so onCreateView calls it only after inflating.
	 */
	private void bindViews() {
		// Called from onCreateView, so the fragment is attached and getActivity returns the host
		// activity.
		context = getActivity();
		fuseLayout = rootView.findViewById(R.id.fuseLayout);
		// Hidden from the start, so only the mode and layout choices show until onCheckedChanged
		// reveals the drawing.
		fuseLayout.setVisibility(View.GONE);
		calculateLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsCalculate);
		selectBandLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsSelectBand);
		answerValue = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsAnswerValue);
		answerType = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsAnswerType);
		currentInputLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsCurrentInput);
		inputTypeLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsInputType);
		blackLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsBlack);
		brownLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsBrown);
		redLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsRed);
		orangeLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsOrange);
		yellowLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsYellow);
		greenLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsGreen);
		blueLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsBlue);
		purpleLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsPurple);
		greyLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsGrey);
		whiteLabel = (TextView) rootView.findViewById(
				R.id.tvFuseColorBandsWhite);
		blackSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsBlack);
		brownSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsBrown);
		redSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsRed);
		orangeSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsOrange);
		yellowSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsYellow);
		greenSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsGreen);
		blueSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsBlue);
		purpleSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsPurple);
		greySwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsGrey);
		whiteSwatch = (ImageView) rootView.findViewById(
				R.id.ivFuseColorBandsWhite);
		wideBandImage = (ImageView) rootView.findViewById(R.id.ivFuseBandWide);
		band1Thin1Image = (ImageView) rootView.findViewById(R.id.ivFuseBandThin1);
		band2Thin2Image = (ImageView) rootView.findViewById(
				R.id.ivFuseBandThin2);
		band3Thin3Image = (ImageView) rootView.findViewById(
				R.id.ivFuseBandThin3);
		spaceImage = (ImageView) rootView.findViewById(
				R.id.ivFuseSpace3);
		// A swatch click has an effect only in colour-to-value mode. The value-to-colour switch in
		// onClick matches only the calculate and clear buttons.
		blackSwatch.setOnClickListener(this);
		brownSwatch.setOnClickListener(this);
		redSwatch.setOnClickListener(this);
		orangeSwatch.setOnClickListener(this);
		yellowSwatch.setOnClickListener(this);
		greenSwatch.setOnClickListener(this);
		blueSwatch.setOnClickListener(this);
		purpleSwatch.setOnClickListener(this);
		greySwatch.setOnClickListener(this);
		whiteSwatch.setOnClickListener(this);

		// Only the listener is needed for this group, so it is kept in a local variable; its
		// checks still reach onCheckedChanged through the listener.
		RadioGroup calculatorGroup = (RadioGroup) rootView.findViewById(
				R.id.rgFuseColorBandsCalculator);
		calculateGroup = (RadioGroup) rootView.findViewById(
				R.id.rgFuseColorBandsCalculate);
		wideBandSelect2Group = (RadioGroup) rootView.findViewById(
				R.id.rgFuseColorBandsSelBandWide2);
		band13Group = (RadioGroup) rootView.findViewById(
				R.id.rgFuseColorBandsSelBand13);
		// All four groups share one listener, and onCheckedChanged tells them apart by the checked
		// button id alone.
		calculatorGroup.setOnCheckedChangeListener(this);
		calculateGroup.setOnCheckedChangeListener(this);
		wideBandSelect2Group.setOnCheckedChangeListener(this);
		band13Group.setOnCheckedChangeListener(this);
		cToVButton = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsCalcCtoV);
		vToCButton = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsCalcVtoC);
		narrow1Wide1Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsCalc1Narrow1Wide);
		wide2Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsCalc2Wide);
		bands3Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsCalc3Bands);
		bands4Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsCalc4Bands);
		wideBandButton = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsBandWide);
		band1Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsBand1);
		band2Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsBand2);
		band3Button = (RadioButton) rootView.findViewById(
				R.id.rbFuseColorBandsBand3);
		currentSpinner = (Spinner) rootView.findViewById(
				R.id.spFuseColorBandsCurrentInput);
		inputTypeSpinner = (Spinner) rootView.findViewById(
				R.id.spFuseColorBandsInputType);

		// onClick reads this same array again at the spinner's selected position, so the entry
		// shown in answerType is the one the user picked.
		String[] blowTypeNames = getResources().getStringArray(R.array.fuse_glass_bands_type);

		ArrayAdapter<String> typeArray = new ArrayAdapter<>
				(context, R.layout.spinner_text_item,
				blowTypeNames);
		typeArray.setDropDownViewResource(
				R.layout.spinner_list_item);
		inputTypeSpinner.setAdapter(typeArray);
		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		bandColorsText = getString(R.string.band_colors);
		selectBandText = getString(R.string.select_band_then_color);
		// These hint texts are literals, not resources. resetBands writes them back to the band
		// buttons after picks have replaced them.
		wideBandHint = "Wide band (type)";
		band1Hint = "Band 1 (value)";
		band2Hint = "Band 2 (value)";
		band3Hint = "Band 3 (value)";
		spaceDrawable = R.drawable.fuse_space;
		blackBandDrawable = R.drawable.band_black;
		brownBandDrawable = R.drawable.band_brown;
		redBandDrawable = R.drawable.band_red;
		orangeBandDrawable = R.drawable.band_orange;
		yellowBandDrawable = R.drawable.band_yellow;
		greenBandDrawable = R.drawable.band_green;
		blueBandDrawable = R.drawable.band_blue;
		violetBandDrawable = R.drawable.band_violet;
		greyBandDrawable = R.drawable.band_grey;
		whiteBandDrawable = R.drawable.band_white;
		// Empty from the start, so the join in onClick never meets a null, whatever the first
		// button pressed.
		band1Value = "";
		band2Value = "";
		band3Value = "";
	}

	/**
	 * Shows the parts of the screen the checked mode uses once a layout is picked. Every layout
	 * case of onCheckedChanged calls it before resetBands. The two ifs test separate buttons, so
	 * with neither mode checked nothing changes.
	 */
	private void updateForSelectedMode() {

		// Colour-to-value shows every swatch and caption, and a later band pick narrows them. The
		// spinners are not shown here; resetView hid them when this mode was checked.
		if (cToVButton.isChecked()) {

			selectBandLabel.setText(selectBandText);

			blackLabel.setVisibility(View.VISIBLE);

			brownLabel.setVisibility(View.VISIBLE);

			redLabel.setVisibility(View.VISIBLE);

			orangeLabel.setVisibility(View.VISIBLE);

			yellowLabel.setVisibility(View.VISIBLE);

			greenLabel.setVisibility(View.VISIBLE);

			blueLabel.setVisibility(View.VISIBLE);

			purpleLabel.setVisibility(View.VISIBLE);

			greyLabel.setVisibility(View.VISIBLE);

			whiteLabel.setVisibility(View.VISIBLE);

			fuseLayout.setVisibility(View.VISIBLE);

			blackSwatch.setVisibility(View.VISIBLE);

			brownSwatch.setVisibility(View.VISIBLE);

			redSwatch.setVisibility(View.VISIBLE);

			orangeSwatch.setVisibility(View.VISIBLE);

			yellowSwatch.setVisibility(View.VISIBLE);

			greenSwatch.setVisibility(View.VISIBLE);

			blueSwatch.setVisibility(View.VISIBLE);

			purpleSwatch.setVisibility(View.VISIBLE);

			greySwatch.setVisibility(View.VISIBLE);

			whiteSwatch.setVisibility(View.VISIBLE);

			calcButton.setVisibility(View.VISIBLE);

			clearButton.setVisibility(View.VISIBLE);
		}

		// Value-to-colour hides the swatches and shows the two spinners instead, because the user
		// picks a rating and a blow type and calculate paints the bands.
		if (vToCButton.isChecked()) {

			selectBandLabel.setText(bandColorsText);

			blackLabel.setVisibility(View.GONE);

			brownLabel.setVisibility(View.GONE);

			redLabel.setVisibility(View.GONE);

			orangeLabel.setVisibility(View.GONE);

			yellowLabel.setVisibility(View.GONE);

			greenLabel.setVisibility(View.GONE);

			blueLabel.setVisibility(View.GONE);

			purpleLabel.setVisibility(View.GONE);

			greyLabel.setVisibility(View.GONE);

			whiteLabel.setVisibility(View.GONE);

			blackSwatch.setVisibility(View.GONE);

			brownSwatch.setVisibility(View.GONE);

			redSwatch.setVisibility(View.GONE);

			orangeSwatch.setVisibility(View.GONE);

			yellowSwatch.setVisibility(View.GONE);

			greenSwatch.setVisibility(View.GONE);

			blueSwatch.setVisibility(View.GONE);

			purpleSwatch.setVisibility(View.GONE);

			greySwatch.setVisibility(View.GONE);

			whiteSwatch.setVisibility(View.GONE);

			fuseLayout.setVisibility(View.VISIBLE);

			calcButton.setVisibility(View.VISIBLE);

			clearButton.setVisibility(View.VISIBLE);

			currentSpinner.setVisibility(View.VISIBLE);

			inputTypeSpinner.setVisibility(View.VISIBLE);

			currentInputLabel.setVisibility(View.VISIBLE);

			inputTypeLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the band picker back to its starting state for the current layout. It shows the band
	 * groups, unchecks all band buttons, restores the hint labels, blanks every band image and
	 * clears the answer, blow type and band code strings, so codes picked in another layout do
	 * not join the lookup.
	 */
	private void resetBands() {

		selectBandLabel.setVisibility(View.VISIBLE);

		band13Group.setVisibility(View.VISIBLE);

		wideBandSelect2Group.setVisibility(View.VISIBLE);

		// Same detach, clear and reattach as in resetView, so unchecking the band buttons does not
		// re-enter onCheckedChanged.
		band13Group.setOnCheckedChangeListener(null);

		wideBandSelect2Group.setOnCheckedChangeListener(null);

		band13Group.clearCheck();

		wideBandSelect2Group.clearCheck();

		band13Group.setOnCheckedChangeListener(this);

		wideBandSelect2Group.setOnCheckedChangeListener(this);

		wideBandButton.setText(wideBandHint);

		band1Button.setText(band1Hint);

		band2Button.setText(band2Hint);

		band3Button.setText(band3Hint);

		// All five images get the blank drawable, including spaceImage, which only the two wide
		// layout paints.
		band1Thin1Image.setBackgroundResource(
				spaceDrawable);

		band2Thin2Image.setBackgroundResource(
				spaceDrawable);

		band3Thin3Image.setBackgroundResource(
				spaceDrawable);

		wideBandImage.setBackgroundResource(
				spaceDrawable);

		spaceImage.setBackgroundResource(
				spaceDrawable);

		// Position 0 of the rating spinner. In value-to-colour mode onCheckedChanged then sets a
		// new adapter, and setting an adapter with items selects its first item again.
		currentSpinner.setSelection(0);

		// Position 2 is the blow type that onClick pairs with a blue wide band.
		inputTypeSpinner.setSelection(2);
		blowType = "";
		currentAnswer = "";
		band1Value = "";
		band2Value = "";
		band3Value = "";
		answerValue.setText("");
		answerType.setText("");
	}

	/**
	 * One callback for all four groups. A cleared group reports -1 and falls to default. Mode ids
	 * rebuild the screen through resetView. Layout ids set band button visibility, show the mode's
	 * views, reset the bands and, in value-to-colour mode, load that layout's ratings. Band ids
	 * narrow the swatches in colour-to-value mode.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each layout case builds a fresh adapter, so the rating spinner always lists only the
		// ratings of the current layout.
		ArrayAdapter<String> ratingAdapter;
		switch (checkedId) {
			case R.id.rbFuseColorBandsCalcCtoV:
			case R.id.rbFuseColorBandsCalcVtoC:
				resetView();
				break;
			case R.id.rbFuseColorBandsCalc1Narrow1Wide:
				// One narrow one wide uses only the wide band and band 1. Band 2 and band 3 are
				// INVISIBLE, which keeps their space in the group.
				band2Button.setVisibility(View.INVISIBLE);
				band3Button.setVisibility(View.INVISIBLE);
				updateForSelectedMode();
				resetBands();
				// onClick maps positions 0 to 8 of this spinner to 1 A, 1.25 A, 1.6 A, 2 A, 2.5 A,
				// 3.15 A, 4 A, 5 A and 6.3 A. Entries of this array are tied to bands by position
				// alone.
				if (vToCButton.isChecked()) {
					String[] narrow = getResources().getStringArray(R.array.fuse_glass_1_narrow_band);
					ratingAdapter = new ArrayAdapter<>(
							context,
							R.layout.spinner_text_item,
							narrow);
					ratingAdapter.setDropDownViewResource(
							R.layout.spinner_list_item);
					currentSpinner.setAdapter(ratingAdapter);
				}
				break;
			// Two wide also offers only the wide band and band 1, but onClick paints the band 1
			// colour on two images.
			case R.id.rbFuseColorBandsCalc2Wide:
				band2Button.setVisibility(View.INVISIBLE);
				band3Button.setVisibility(View.INVISIBLE);
				updateForSelectedMode();
				resetBands();
				// onClick maps positions 0 to 4 here to 10 A, 12.5 A, 16 A, 20 A and 25 A.
				if (vToCButton.isChecked()) {
					String[] wide = getResources().getStringArray(R.array.fuse_glass_1_wide_band);
					ratingAdapter = new ArrayAdapter<>(
							context,
							R.layout.spinner_text_item,
							wide);
					ratingAdapter.setDropDownViewResource(
							R.layout.spinner_list_item);
					currentSpinner.setAdapter(ratingAdapter);
				}
				break;
			// Three bands use band 1 and band 2, with no band 3.
			case R.id.rbFuseColorBandsCalc3Bands:
				band2Button.setVisibility(View.VISIBLE);
				band3Button.setVisibility(View.INVISIBLE);
				updateForSelectedMode();
				resetBands();
				// onClick maps positions 0 to 9 here to ratings from 100 mA to 800 mA, each
				// painted as two equal bands.
				if (vToCButton.isChecked()) {
					String[] bands3 = getResources().getStringArray(R.array.fuse_glass_3_bands);
					ratingAdapter = new ArrayAdapter<>(
							context,
							R.layout.spinner_text_item,
							bands3);
					ratingAdapter.setDropDownViewResource(
							R.layout.spinner_list_item);
					currentSpinner.setAdapter(ratingAdapter);
				}
				break;
			// Here updateForSelectedMode runs before the band button lines. It never touches
			// band2Button or band3Button, so the order has no effect.
			case R.id.rbFuseColorBandsCalc4Bands:
				updateForSelectedMode();
				band2Button.setVisibility(View.VISIBLE);
				band3Button.setVisibility(View.VISIBLE);
				resetBands();
				// onClick maps positions 0 to 23 here to ratings from 32 mA up to 6.3 A.
				if (vToCButton.isChecked()) {
					String[] bands4 = getResources().getStringArray(R.array.fuse_glass_4_bands);
					ratingAdapter = new ArrayAdapter<>(
							context,
							R.layout.spinner_text_item,
							bands4);
					ratingAdapter.setDropDownViewResource(
							R.layout.spinner_list_item);
					currentSpinner.setAdapter(ratingAdapter);
				}
				break;
			// Wide band picked: band13Group is cleared without a callback, so band 1 or band 3 is
			// no longer checked. In colour-to-value mode only black, red, yellow, green and blue
			// are offered, the five colours onClick turns into a blow type.
			case R.id.rbFuseColorBandsBandWide:
				band13Group.setOnCheckedChangeListener(null);
				band13Group.clearCheck();
				band13Group.setOnCheckedChangeListener(this);
				if (cToVButton.isChecked()) {
					blackSwatch.setVisibility(View.VISIBLE);
					brownSwatch.setVisibility(View.INVISIBLE);
					redSwatch.setVisibility(View.VISIBLE);
					orangeSwatch.setVisibility(View.INVISIBLE);
					yellowSwatch.setVisibility(View.VISIBLE);
					greenSwatch.setVisibility(View.VISIBLE);
					blueSwatch.setVisibility(View.VISIBLE);
					purpleSwatch.setVisibility(View.INVISIBLE);
					greySwatch.setVisibility(View.INVISIBLE);
					whiteSwatch.setVisibility(View.INVISIBLE);
					blackLabel.setVisibility(View.VISIBLE);
					brownLabel.setVisibility(View.INVISIBLE);
					redLabel.setVisibility(View.VISIBLE);
					orangeLabel.setVisibility(View.INVISIBLE);
					yellowLabel.setVisibility(View.VISIBLE);
					greenLabel.setVisibility(View.VISIBLE);
					blueLabel.setVisibility(View.VISIBLE);
					purpleLabel.setVisibility(View.INVISIBLE);
					greyLabel.setVisibility(View.INVISIBLE);
					whiteLabel.setVisibility(View.INVISIBLE);
				}
				break;
			// The colours offered for band 1 depend on the layout and are exactly those onClick
			// has a band 1 code for in that layout. In value-to-colour mode the swatches are
			// hidden, so only the group clearing runs.
			case R.id.rbFuseColorBandsBand1:
				wideBandSelect2Group.setOnCheckedChangeListener(null);
				wideBandSelect2Group.clearCheck();
				wideBandSelect2Group.setOnCheckedChangeListener(this);
				if (cToVButton.isChecked()) {
					// One narrow one wide: every colour except grey.
					if (narrow1Wide1Button.isChecked()) {
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						purpleSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						purpleLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
					}
					// Two wide: only red, orange, yellow, blue and purple.
					if (wide2Button.isChecked()) {
						blackSwatch.setVisibility(View.INVISIBLE);
						brownSwatch.setVisibility(View.INVISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.INVISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						purpleSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						blackLabel.setVisibility(View.INVISIBLE);
						brownLabel.setVisibility(View.INVISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.INVISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						purpleLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
					}
					// Three bands: all ten colours have a band 1 code.
					if (bands3Button.isChecked()) {
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						purpleSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						purpleLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
					}
					// Four bands: brown, red, orange, yellow, green, blue and grey. Black, purple
					// and white have no band 1 code here.
					if (bands4Button.isChecked()) {
						blackSwatch.setVisibility(View.INVISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						purpleSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						blackLabel.setVisibility(View.INVISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						purpleLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
					}
				}
				break;
			// Band 2 is visible only with three or four bands, so only those two layouts are
			// handled.
			case R.id.rbFuseColorBandsBand2:
				band13Group.setOnCheckedChangeListener(null);
				band13Group.clearCheck();
				band13Group.setOnCheckedChangeListener(this);
				if (cToVButton.isChecked()) {
					if (bands3Button.isChecked()) {
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						purpleSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						purpleLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
					}
					// Four bands: only black, brown, red, orange, green and blue have a band 2
					// code.
					if (bands4Button.isChecked()) {
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.INVISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						purpleSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.INVISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						purpleLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
					}
				}
				break;
			// Band 3 is visible only with four bands, and only black, brown and red have a code
			// for it.
			case R.id.rbFuseColorBandsBand3:
				wideBandSelect2Group.setOnCheckedChangeListener(null);
				wideBandSelect2Group.clearCheck();
				wideBandSelect2Group.setOnCheckedChangeListener(this);
				if (cToVButton.isChecked() && bands4Button.isChecked()) {
					blackSwatch.setVisibility(View.VISIBLE);
					brownSwatch.setVisibility(View.VISIBLE);
					redSwatch.setVisibility(View.VISIBLE);
					orangeSwatch.setVisibility(View.INVISIBLE);
					yellowSwatch.setVisibility(View.INVISIBLE);
					greenSwatch.setVisibility(View.INVISIBLE);
					blueSwatch.setVisibility(View.INVISIBLE);
					purpleSwatch.setVisibility(View.INVISIBLE);
					greySwatch.setVisibility(View.INVISIBLE);
					whiteSwatch.setVisibility(View.INVISIBLE);
					blackLabel.setVisibility(View.VISIBLE);
					brownLabel.setVisibility(View.VISIBLE);
					redLabel.setVisibility(View.VISIBLE);
					orangeLabel.setVisibility(View.INVISIBLE);
					yellowLabel.setVisibility(View.INVISIBLE);
					greenLabel.setVisibility(View.INVISIBLE);
					blueLabel.setVisibility(View.INVISIBLE);
					purpleLabel.setVisibility(View.INVISIBLE);
					greyLabel.setVisibility(View.INVISIBLE);
					whiteLabel.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * In colour-to-value mode a swatch click paints the colour on the image for the checked band
	 * and layout, relabels the band button, shows a toast and stores a code, and calculate joins
	 * the stored codes and looks them up. In value-to-colour mode calculate paints the bands for
	 * the chosen rating and blow type.
	 */
	@Override
	public void onClick(View view) {
		// The last digit of each stored code marks the slot: 1 is band 1 of two wide, 2 band 1 of
		// narrow, 3 either band of three, and 4, 5 and 6 bands 1, 2 and 3 of four. A band 1 code
		// never starts with 0, so black is one digit ("2", "3"); band 2 and 3 keep a leading 0.
		if (cToVButton.isChecked()) {
			String band2Choice;
			switch (view.getId()) {
				// Each if pairs a band button with a layout. A click whose pair has no block, such
				// as black with band 1 of two wide, changes nothing, and onCheckedChanged keeps
				// such swatches hidden anyway.
				case R.id.ivFuseColorBandsBlack:
					if (wideBandButton.isChecked()) {
						wideBandButton.setText("Wide band: Black");
						wideBandImage.setBackgroundResource(
								blackBandDrawable);
						Toast toast = Toast.makeText(
								context, "Wide band: Black", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// blowType changes only on a wide band pick, so the type shown on
						// calculate is the last wide band picked since the last reset.
						blowType = "Very slow blow";
					}
					// In the narrow layout the band 1 colour is drawn on band3Thin3Image.
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Black");
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Black", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// The code is overwritten, not added to, so picking band 1 again replaces
						// the earlier choice.
						band1Value = "2";
					}
					// With three bands, band 1 is drawn on band2Thin2Image and band 2 on
					// band3Thin3Image.
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Black");
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Black", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "3";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Black");
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Black", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "03";
					}
					if (band2Button.isChecked() && bands4Button.isChecked()) {
						band2Button.setText("Band 2: Black");
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Black", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "05";
					}
					// No layout is tested for band 3, because its button is visible only with four
					// bands.
					if (band3Button.isChecked()) {
						band3Button.setText("Band 3: Black");
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 3: Black", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band3Value = "06";
					}
					break;
				// Brown has no wide band block, so a click with the wide band checked does
				// nothing.
				case R.id.ivFuseColorBandsBrown:
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Brown");
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Brown", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "12";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Brown");
						band2Thin2Image.setBackgroundResource(
								brownBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Brown", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// Three band code. Joined with a brown band 2 ("13") it gives 1313, which
						// the lookup maps to 400 mA.
						band1Value = "13";
					}
					// With four bands each band has its own image, and band 1 is drawn on
					// band1Thin1Image.
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Brown");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Brown", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "14";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Brown");
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Brown", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "13";
					}
					if (band2Button.isChecked() && bands4Button.isChecked()) {
						band2Button.setText("Band 2: Brown");
						band2Thin2Image.setBackgroundResource(
								brownBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Brown", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "15";
					}
					if (band3Button.isChecked()) {
						band3Button.setText("Band 3: Brown");
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 3: Brown", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band3Value = "16";
					}
					break;
				case R.id.ivFuseColorBandsRed:
					if (wideBandButton.isChecked()) {
						wideBandButton.setText("Wide band: Red");
						wideBandImage.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Wide band: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						blowType = "Fast acting";
					}
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "22";
					}
					// Two wide draws band 1 on both band3Thin3Image and spaceImage. Its codes end
					// in 1, so red alone joins to 21 and looks up 10 A.
					if (band1Button.isChecked() && wide2Button.isChecked()) {
						band1Button.setText("Band 1: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						spaceImage.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "21";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Red");
						band2Thin2Image.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "23";
					}
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Red");
						band1Thin1Image.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "24";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "23";
					}
					if (band2Button.isChecked() && bands4Button.isChecked()) {
						band2Button.setText("Band 2: Red");
						band2Thin2Image.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "25";
					}
					if (band3Button.isChecked()) {
						band3Button.setText("Band 3: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 3: Red", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band3Value = "26";
					}
					break;
				// Orange has no wide band block and no band 3 code.
				case R.id.ivFuseColorBandsOrange:
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Orange");
						band3Thin3Image.setBackgroundResource(
								orangeBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Orange", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "32";
					}
					if (band1Button.isChecked() && wide2Button.isChecked()) {
						band1Button.setText("Band 1: Orange");
						band3Thin3Image.setBackgroundResource(
								orangeBandDrawable);
						spaceImage.setBackgroundResource(
								orangeBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Orange", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "31";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Orange");
						band2Thin2Image.setBackgroundResource(
								orangeBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Orange", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "33";
					}
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Orange");
						band1Thin1Image.setBackgroundResource(
								orangeBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Orange", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "34";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Orange");
						band3Thin3Image.setBackgroundResource(
								orangeBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Orange", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "33";
					}
					if (band2Button.isChecked() && bands4Button.isChecked()) {
						band2Button.setText("Band 2: Orange");
						band2Thin2Image.setBackgroundResource(
								orangeBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Orange", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "35";
					}
					break;
				// Yellow gives a blow type, but it has no band 2 code with four bands and no band
				// 3 code.
				case R.id.ivFuseColorBandsYellow:
					if (wideBandButton.isChecked()) {
						wideBandButton.setText("Wide band: Yellow");
						wideBandImage.setBackgroundResource(
								yellowBandDrawable);
						Toast toast = Toast.makeText(
								context, "Wide band: Yellow",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						blowType = "Very fast acting";
					}
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Yellow");
						band3Thin3Image.setBackgroundResource(
								yellowBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Yellow", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "42";
					}
					if (band1Button.isChecked() && wide2Button.isChecked()) {
						band1Button.setText("Band 1: Yellow");
						band3Thin3Image.setBackgroundResource(
								yellowBandDrawable);
						spaceImage.setBackgroundResource(
								yellowBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Yellow", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "41";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Yellow");
						band2Thin2Image.setBackgroundResource(
								yellowBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Yellow", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "43";
					}
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Yellow");
						band1Thin1Image.setBackgroundResource(
								yellowBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Yellow", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "44";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Yellow");
						band3Thin3Image.setBackgroundResource(
								yellowBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Yellow", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Choice = "43";
						band2Value = band2Choice;
					}
					break;
				// Green has no two wide code and no band 3 code.
				case R.id.ivFuseColorBandsGreen:
					if (wideBandButton.isChecked()) {
						wideBandButton.setText("Wide band: Green");
						wideBandImage.setBackgroundResource(
								greenBandDrawable);
						Toast toast = Toast.makeText(
								context, "Wide band: Green",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						blowType = "Slow blow";
					}
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Green");
						band3Thin3Image.setBackgroundResource(
								greenBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Green", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "52";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Green");
						band2Thin2Image.setBackgroundResource(
								greenBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Green", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "53";
					}
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Green");
						band1Thin1Image.setBackgroundResource(
								greenBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Green", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "54";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Green");
						band3Thin3Image.setBackgroundResource(
								greenBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Green", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "53";
					}
					if (band2Button.isChecked() && bands4Button.isChecked()) {
						band2Button.setText("Band 2: Green");
						band2Thin2Image.setBackgroundResource(
								greenBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Green", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "55";
					}
					break;
				// Blue on the wide band gives "Normal". In value-to-colour mode blue is blow type
				// position 2, the one resetBands selects.
				case R.id.ivFuseColorBandsBlue:
					if (wideBandButton.isChecked()) {
						wideBandButton.setText("Wide band: Blue");
						Toast toast = Toast.makeText(
								context, "Wide band: Blue",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						wideBandImage.setBackgroundResource(
								blueBandDrawable);
						blowType = "Normal";
					}
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Blue");
						band3Thin3Image.setBackgroundResource(
								blueBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Blue", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "62";
					}
					if (band1Button.isChecked() && wide2Button.isChecked()) {
						band1Button.setText("Band 1: Blue");
						band3Thin3Image.setBackgroundResource(
								blueBandDrawable);
						spaceImage.setBackgroundResource(
								blueBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Blue", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "61";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Blue");
						band2Thin2Image.setBackgroundResource(
								blueBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Blue", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "63";
					}
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Blue");
						band1Thin1Image.setBackgroundResource(
								blueBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Blue", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "64";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Blue");
						band3Thin3Image.setBackgroundResource(
								blueBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Blue", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "63";
					}
					if (band2Button.isChecked() && bands4Button.isChecked()) {
						band2Button.setText("Band 2: Blue");
						band2Thin2Image.setBackgroundResource(
								blueBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Blue", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Value = "65";
					}
					break;
				// Purple has a band 1 code in the first three layouts and a band 2 code only with
				// three bands.
				case R.id.ivFuseColorBandsPurple:
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: Purple");
						band3Thin3Image.setBackgroundResource(
								violetBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Purple",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "72";
					}
					if (band1Button.isChecked() && wide2Button.isChecked()) {
						band1Button.setText("Band 1: Purple");
						band3Thin3Image.setBackgroundResource(
								violetBandDrawable);
						spaceImage.setBackgroundResource(
								violetBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Purple",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "71";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Purple");
						band2Thin2Image.setBackgroundResource(
								violetBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Purple",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "73";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Purple");
						band3Thin3Image.setBackgroundResource(
								violetBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Purple",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Choice = "73";
						band2Value = band2Choice;
					}
					break;
				// Grey has codes only with three bands and as band 1 of four. It stays hidden for
				// band 1 in the narrow and two wide layouts.
				case R.id.ivFuseColorBandsGrey:
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: Grey");
						band2Thin2Image.setBackgroundResource(
								greyBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Grey", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "83";
					}
					if (band1Button.isChecked() && bands4Button.isChecked()) {
						band1Button.setText("Band 1: Grey");
						band1Thin1Image.setBackgroundResource(
								greyBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: Grey", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "84";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: Grey");
						band3Thin3Image.setBackgroundResource(
								greyBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: Grey", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Choice = "83";
						band2Value = band2Choice;
					}
					break;
				// White has codes only as band 1 of the narrow layout and for either band of
				// three.
				case R.id.ivFuseColorBandsWhite:
					if (band1Button.isChecked() && narrow1Wide1Button.isChecked()) {
						band1Button.setText("Band 1: White");
						band3Thin3Image.setBackgroundResource(
								whiteBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: White", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "92";
					}
					if (band1Button.isChecked() && bands3Button.isChecked()) {
						band1Button.setText("Band 1: White");
						band2Thin2Image.setBackgroundResource(
								whiteBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 1: White", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band1Value = "93";
					}
					if (band2Button.isChecked() && bands3Button.isChecked()) {
						band2Button.setText("Band 2: White");
						band3Thin3Image.setBackgroundResource(
								whiteBandDrawable);
						Toast toast = Toast.makeText(
								context, "Band 2: White", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						band2Choice = "93";
						band2Value = band2Choice;
					}
					break;
				default:
					break;
			}
			// This second switch runs on every click in this mode, swatch clicks included, but
			// only the two buttons match a case.
			String answer;
			switch (view.getId()) {
				case R.id.bBasicCalc:
					int bandCode;
					// Each selected band contributes a code; the joined codes identify the rating.
					String bandCodeText = band1Value + band2Value + band3Value;
					// An empty join maps to 0, which no case matches, so calculating with no band
					// picked shows "Unknown value" instead of Integer.valueOf throwing on an empty
					// string. At most three two-digit codes are joined, so the text has at most
					// six digits and fits an int.
					if (bandCodeText.contentEquals(""))
						bandCode = 0;
					else bandCode = Integer.valueOf(bandCodeText);
					// Four bands orange, brown, red join "34" + "15" + "26" = 341526, giving 3.15
					// A. Three bands black, black join "3" + "03" = 303, giving 315 mA. Parsing
					// drops leading zeros, so "05" alone becomes 5, which no case matches.
					switch (bandCode) {
						// Single codes come from the one-band layouts: 2 is black on the narrow
						// band. The same 3.15 A rating is 341526 in four bands.
						case 2:
						case 341526:
							answer = "3.15 A";
							break;
						case 12:
						case 440526:
							answer = "4 A";
							break;
						// Codes ending in 1 come from the two wide layout, whose ratings run from
						// 10 A to 25 A.
						case 21:
							answer = "10 A";
							break;
						case 22:
						case 140526:
							answer = "1 A";
							break;
						case 31:
							answer = "16 A";
							break;
						case 32:
						case 146526:
							answer = "1.6 A";
							break;
						case 41:
							answer = "25 A";
							break;
						case 42:
						case 245526:
							answer = "2.5 A";
							break;
						case 52:
						case 643526:
							answer = "6.3 A";
							break;
						case 61:
							answer = "20 A";
							break;
						case 62:
						case 240526:
							answer = "2 A";
							break;
						case 71:
							answer = "12.5 A";
							break;
						case 72:
						case 142526:
							answer = "1.25 A";
							break;
						case 92:
						case 540526:
							answer = "5 A";
							break;
						// Three band joins: black, black is 303 because band 1 black is written
						// "3". 1313 is brown, brown (400 mA), the same rating as 440516, which is
						// yellow, black, brown in four bands.
						case 303:
						case 341516:
							answer = "315 mA";
							break;
						case 1313:
						case 440516:
							answer = "400 mA";
							break;
						case 2323:
						case 140516:
							answer = "100 mA";
							break;
						case 3333:
						case 146516:
							answer = "160 mA";
							break;
						case 4343:
						case 245516:
							answer = "250 mA";
							break;
						case 5353:
						case 643516:
							answer = "630 mA";
							break;
						case 6363:
						case 240516:
							answer = "200 mA";
							break;
						case 7373:
						case 142516:
							answer = "125 mA";
							break;
						case 8383:
						case 840516:
							answer = "800 mA";
							break;
						case 9393:
						case 540516:
							answer = "500 mA";
							break;
						// These low ratings come only from four bands with a black band 3: for
						// example, 342506 is orange, red, black for 32 mA.
						case 342506:
							answer = "32 mA";
							break;
						case 440506:
							answer = "40 mA";
							break;
						case 540506:
							answer = "50 mA";
							break;
						case 643506:
							answer = "63 mA";
							break;
						case 840506:
							answer = "80 mA";
							break;
						// Any other join lands here. For example, four bands with only orange and
						// brown picked joins to 3415, which matches no case.
						default:
							answer = "Unknown value";
							break;
					}
					// blowType is empty when no wide band was picked since the last reset, which
					// leaves answerType blank.
					currentAnswer = answer;
					answerType.setText(blowType);
					answerValue.setText(currentAnswer);
					break;
				// Clear in this mode also shows the swatches again that band filtering hid, which
				// resetBands does not do.
				case R.id.bBasicClear:
					resetBands();
					showAllBands();
					break;
				default:
					break;
			}
		}
		// This part never reads the stored band codes. It works only from the two spinner
		// positions and writes texts and images directly, leaving band1Value to band3Value and
		// currentAnswer unchanged.
		if (vToCButton.isChecked()) {
			switch (view.getId()) {
				case R.id.bBasicCalc:
					// Blow type first: positions 0 to 4 paint a yellow, red, blue, green or black
					// wide band and show the array entry at the same index. This is the colour
					// order the colour-to-value switch maps from "Very fast acting" to "Very slow
					// blow".
					if (inputTypeSpinner.getSelectedItemPosition() == 0) {
						wideBandButton.setText("Wide band: Yellow");
						wideBandImage.setBackgroundResource(
								yellowBandDrawable);
						answerType.setText(
								getResources().getStringArray(R.array.fuse_glass_bands_type)[0]);
					}
					if (inputTypeSpinner.getSelectedItemPosition() == 1) {
						wideBandButton.setText("Wide band: Red");
						wideBandImage.setBackgroundResource(
								redBandDrawable);
						answerType.setText(
								getResources().getStringArray(R.array.fuse_glass_bands_type)[1]);
					}
					if (inputTypeSpinner.getSelectedItemPosition() == 2) {
						wideBandButton.setText("Wide band: Blue");
						wideBandImage.setBackgroundResource(
								blueBandDrawable);
						answerType.setText(
								getResources().getStringArray(R.array.fuse_glass_bands_type)[2]);
					}
					if (inputTypeSpinner.getSelectedItemPosition() == 3) {
						wideBandButton.setText("Wide band: Green");
						wideBandImage.setBackgroundResource(
								greenBandDrawable);
						answerType.setText(
								getResources().getStringArray(R.array.fuse_glass_bands_type)[3]);
					}
					if (inputTypeSpinner.getSelectedItemPosition() == 4) {
						wideBandButton.setText("Wide band: Black");
						wideBandImage.setBackgroundResource(
								blackBandDrawable);
						answerType.setText(
								getResources().getStringArray(R.array.fuse_glass_bands_type)[4]);
					}
					// Then the rating. Each if tests its layout button and one position, and a
					// position no table lists changes nothing, so the earlier answer stays on
					// screen.
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 0) {
						band1Button.setText("Band 1: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("1 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 1) {
						band1Button.setText("Band 1: Purple");
						band3Thin3Image.setBackgroundResource(
								violetBandDrawable);
						answerValue.setText("1.25 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 2) {
						band1Button.setText("Band 1: Orange");
						band3Thin3Image.setBackgroundResource(
								orangeBandDrawable);
						answerValue.setText("1.6 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 3) {
						band1Button.setText("Band 1: Blue");
						band3Thin3Image.setBackgroundResource(
								blueBandDrawable);
						answerValue.setText("2 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 4) {
						band1Button.setText("Band 1: Yellow");
						band3Thin3Image.setBackgroundResource(
								yellowBandDrawable);
						answerValue.setText("2.5 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 5) {
						band1Button.setText("Band 1: Black");
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("3.15 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 6) {
						band1Button.setText("Band 1: Brown");
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("4 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 7) {
						band1Button.setText("Band 1: White");
						band3Thin3Image.setBackgroundResource(
								whiteBandDrawable);
						answerValue.setText("5 A");
					}
					if (narrow1Wide1Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 8) {
						band1Button.setText("Band 1: Green");
						band3Thin3Image.setBackgroundResource(
								greenBandDrawable);
						answerValue.setText("6.3 A");
					}
					// Two wide paints the colour on two images, as the colour-to-value picks do.
					if (wide2Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 0) {
						band1Button.setText("Band 1: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						spaceImage.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("10 A");
					}
					if (wide2Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 1) {
						band1Button.setText("Band 1: Purple");
						band3Thin3Image.setBackgroundResource(
								violetBandDrawable);
						spaceImage.setBackgroundResource(
								violetBandDrawable);
						answerValue.setText("12.5 A");
					}
					if (wide2Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 2) {
						band1Button.setText("Band 1: Orange");
						band3Thin3Image.setBackgroundResource(
								orangeBandDrawable);
						spaceImage.setBackgroundResource(
								orangeBandDrawable);
						answerValue.setText("16 A");
					}
					if (wide2Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 3) {
						band1Button.setText("Band 1: Blue");
						band3Thin3Image.setBackgroundResource(
								blueBandDrawable);
						spaceImage.setBackgroundResource(
								blueBandDrawable);
						answerValue.setText("20 A");
					}
					if (wide2Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 4) {
						band1Button.setText("Band 1: Yellow");
						band3Thin3Image.setBackgroundResource(
								yellowBandDrawable);
						spaceImage.setBackgroundResource(
								yellowBandDrawable);
						answerValue.setText("25 A");
					}
					// Three bands paint one colour on both images, so every rating in this table
					// has band 1 equal to band 2.
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 0) {
						band1Button.setText("Band 1: Red");
						band2Button.setText("Band 2: Red");
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						band2Thin2Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("100 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 1) {
						band1Button.setText("Band 1: Purple");
						band2Button.setText("Band 2: Purple");
						band3Thin3Image.setBackgroundResource(
								violetBandDrawable);
						band2Thin2Image.setBackgroundResource(
								violetBandDrawable);
						answerValue.setText("125 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 2) {
						band1Button.setText("Band 1: Orange");
						band2Button.setText("Band 2: Orange");
						band3Thin3Image.setBackgroundResource(
								orangeBandDrawable);
						band2Thin2Image.setBackgroundResource(
								orangeBandDrawable);
						answerValue.setText("160 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 3) {
						band1Button.setText("Band 1: Blue");
						band2Button.setText("Band 2: Blue");
						band3Thin3Image.setBackgroundResource(
								blueBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blueBandDrawable);
						answerValue.setText("200 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 4) {
						band1Button.setText("Band 1: Yellow");
						band2Button.setText("Band 2: Yellow");
						band3Thin3Image.setBackgroundResource(
								yellowBandDrawable);
						band2Thin2Image.setBackgroundResource(
								yellowBandDrawable);
						answerValue.setText("250 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 5) {
						band1Button.setText("Band 1: Black");
						band2Button.setText("Band 2: Black");
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("315 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 6) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Brown");
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("400 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 7) {
						band1Button.setText("Band 1: White");
						band2Button.setText("Band 2: White");
						band3Thin3Image.setBackgroundResource(
								whiteBandDrawable);
						band2Thin2Image.setBackgroundResource(
								whiteBandDrawable);
						answerValue.setText("500 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 8) {
						band1Button.setText("Band 1: Green");
						band2Button.setText("Band 2: Green");
						band3Thin3Image.setBackgroundResource(
								greenBandDrawable);
						band2Thin2Image.setBackgroundResource(
								greenBandDrawable);
						answerValue.setText("630 mA");
					}
					if (bands3Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 9) {
						band1Button.setText("Band 1: Grey");
						band2Button.setText("Band 2: Grey");
						band3Thin3Image.setBackgroundResource(
								greyBandDrawable);
						band2Thin2Image.setBackgroundResource(
								greyBandDrawable);
						answerValue.setText("800 mA");
					}
					// Four bands set all three bands. Position 0 is orange, red, black for 32 mA,
					// the colours whose codes join to 342506 in the colour-to-value lookup.
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 0) {
						band1Button.setText("Band 1: Orange");
						band2Button.setText("Band 2: Red");
						band3Button.setText("Band 3: Black");
						band1Thin1Image.setBackgroundResource(
								orangeBandDrawable);
						band2Thin2Image.setBackgroundResource(
								redBandDrawable);
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("32 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 1) {
						band1Button.setText("Band 1: Yellow");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Black");
						band1Thin1Image.setBackgroundResource(
								yellowBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("40 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 2) {
						band1Button.setText("Band 1: Green");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Black");
						band1Thin1Image.setBackgroundResource(
								greenBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("50 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 3) {
						band1Button.setText("Band 1: Blue");
						band2Button.setText("Band 2: Orange");
						band3Button.setText("Band 3: Black");
						band1Thin1Image.setBackgroundResource(
								blueBandDrawable);
						band2Thin2Image.setBackgroundResource(
								orangeBandDrawable);
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("63 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 4) {
						band1Button.setText("Band 1: Grey");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Black");
						band1Thin1Image.setBackgroundResource(
								greyBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								blackBandDrawable);
						answerValue.setText("80 mA");
					}
					// Band 3 is black for positions 0 to 4, brown for 5 to 14 and red for 15 to
					// 23. Positions 1, 11 and 21 all start yellow, black and give 40 mA, 400 mA
					// and 4 A.
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 5) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("100 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 6) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Red");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								redBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("125 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 7) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Blue");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blueBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("160 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 8) {
						band1Button.setText("Band 1: Red");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								redBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("200 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 9) {
						band1Button.setText("Band 1: Red");
						band2Button.setText("Band 2: Green");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								redBandDrawable);
						band2Thin2Image.setBackgroundResource(
								greenBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("250 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 10) {
						band1Button.setText("Band 1: Orange");
						band2Button.setText("Band 2: Brown");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								orangeBandDrawable);
						band2Thin2Image.setBackgroundResource(
								brownBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("315 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 11) {
						band1Button.setText("Band 1: Yellow");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								yellowBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("400 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 12) {
						band1Button.setText("Band 1: Green");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								greenBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("500 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 13) {
						band1Button.setText("Band 1: Blue");
						band2Button.setText("Band 2: Orange");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								blueBandDrawable);
						band2Thin2Image.setBackgroundResource(
								orangeBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("630 mA");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 14) {
						band1Button.setText("Band 1: Grey");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Brown");
						band1Thin1Image.setBackgroundResource(
								greyBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								brownBandDrawable);
						answerValue.setText("800 mA");
					}
					// Brown, black, red gives 1 A, the same rating the narrow layout shows at its
					// position 0 with a red band.
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 15) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("1 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 16) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Red");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								redBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("1.25 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 17) {
						band1Button.setText("Band 1: Brown");
						band2Button.setText("Band 2: Blue");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								brownBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blueBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("1.6 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 18) {
						band1Button.setText("Band 1: Red");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								redBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("2 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 19) {
						band1Button.setText("Band 1: Red");
						band2Button.setText("Band 2: Green");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								redBandDrawable);
						band2Thin2Image.setBackgroundResource(
								greenBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("2.5 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 20) {
						band1Button.setText("Band 1: Orange");
						band2Button.setText("Band 2: Brown");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								orangeBandDrawable);
						band2Thin2Image.setBackgroundResource(
								brownBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("3.15 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 21) {
						band1Button.setText("Band 1: Yellow");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								yellowBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("4 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 22) {
						band1Button.setText("Band 1: Green");
						band2Button.setText("Band 2: Black");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								greenBandDrawable);
						band2Thin2Image.setBackgroundResource(
								blackBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("5 A");
					}
					if (bands4Button.isChecked() &&
							currentSpinner.getSelectedItemPosition() == 23) {
						band1Button.setText("Band 1: Blue");
						band2Button.setText("Band 2: Orange");
						band3Button.setText("Band 3: Red");
						band1Thin1Image.setBackgroundResource(
								blueBandDrawable);
						band2Thin2Image.setBackgroundResource(
								orangeBandDrawable);
						band3Thin3Image.setBackgroundResource(
								redBandDrawable);
						answerValue.setText("6.3 A");
					}
					break;
				// Clear only resets the bands here. The swatches stay hidden in this mode, so
				// showAllBands is not called.
				case R.id.bBasicClear:
					resetBands();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Inflates without attaching, since the fragment's view is added to the container by the
	 * fragment framework, then binds the views. bindViews reads rootView, so it must come after
	 * the assignment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fuse_color_bands, container, false);
		bindViews();
		return rootView;
	}
}
