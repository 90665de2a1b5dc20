/*
 * Solves ideal-transformer ratios on an Android screen. The user picks one of eight targets:
 * voltage, current, turns or impedance on the primary or secondary side. The user then picks a
 * known pair, and the fragment shows only the three inputs that formula needs. Two radio groups
 * split the targets between the primary and secondary sides and clear each other, so one target
 * stays checked; a third group picks the known pair and lays out the fields. A Calculate press,
 * from plain buttons or an in-screen keypad chosen by a saved preference, runs the matching calc
 * method, which scales the typed numbers by spinner multipliers, applies the ratio and writes the
 * answer row. The numeric fields are scratch values that each calc method rewrites before reading.
 */
package app.circuit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.text.DecimalFormat;
import java.text.Format;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * Acts as its own click, touch and known-pair listener. The primary and secondary target groups
 * use the two anonymous listeners further down instead, so that each of them can detach the other
 * while clearing it.
 */
public class TransformerFragment extends Fragment implements OnClickListener, OnCheckedChangeListener, OnTouchListener {

	/**
	 * Inflated layout kept so initViews can resolve every widget from it; it is set in
	 * onCreateView before initViews runs.
	 */
	private View rootView;
	private EditText vpInput, vsInput, npInput, nsInput, ipInput, isInput, zpInput, zsInput;
	private RadioGroup primaryGroup, secondaryGroup, knownGroup;
	private RadioButton vpRadio, vsRadio, npRadio, nsRadio, ipRadio, isRadio, zpRadio, zsRadio;
	private RadioButton knownVRadio, knownIRadio, knownNRadio, knownZRadio;
	private TextView calculateLabel, knownLabel,  vpLabel, vsLabel, ipLabel, isLabel, npLabel, nsLabel, npNameLabel, nsNameLabel, zpLabel, zsLabel;
	private TextView enterValuesLabel;
	private TextView ansNameView, ansValueView, ansSymbolView;
	private Button calcButton, clearButton;
	/**
	 * Multipliers read from the range spinners at calculation time. Each calc method reads the
	 * factors it needs right before parsing, so a factor left over from an earlier run is never
	 * used.
	 */
	private double vpFactor, vsFactor, ipFactor, isFactor, zpFactor, zsFactor;
	/**
	 * Typed values after scaling by their factor. Turn counts are parsed without a factor because
	 * they have no range spinner. Every calc method assigns the values it reads before using them.
	 */
	private double vpValue, vsValue, ipValue, isValue, npValue, nsValue, zpValue, zsValue;
	/**
	 * Latest voltage, current or impedance answer before SiFullPrefix formats it; turn answers go
	 * through npValue or nsValue and numberFormat instead.
	 */
	private double result;
	/**
	 * Formatted turn counts built with numberFormat, shown with the turns caption rather than a
	 * prefixed unit.
	 */
	private String npResult, nsResult;
	/**
	 * Localized strings fetched once in initViews and reused for radio captions, the calculate
	 * label, the answer symbol and the missing-input toast.
	 */
	private String calculateText, voltageText, currentText, impedanceText, turnsText, enterAllMessage, ohmSymbol;
	/**
	 * Prefix spinners exist for the six quantities that carry units; the two turn counts have
	 * none.
	 */
	private Spinner vpRangeSpinner, vsRangeSpinner, ipRangeSpinner, isRangeSpinner, zpRangeSpinner, zsRangeSpinner;
	private TableRow answerRow;
	/**
	 * Answer row backgrounds: a drawable id when an answer is shown, and 0, which
	 * setBackgroundResource treats as removing the background.
	 */
	private int focusedBackground, plainBackground;
	private Context context;
	/**
	 * Reused holder for the multiplier of whichever spinner is being read; it is replaced before
	 * each getMultiplier call.
	 */
	private SiPrefixMultiplier spinnerValue;
	/**
	 * Formatter for a voltage, current or impedance result, supplying the shown number and its
	 * prefix.
	 */
	private SiFullPrefix resultValue;
	
	/**
	 * Copied from shared preferences in initViews. True routes input through the system keyboard
	 * and the plain Calculate/Clear buttons; false routes it through the in-screen keypad table.
	 */
	private boolean useDeviceKeyboard;
	private TableLayout keypadTable;
	/**
	 * Input that had focus when the latest keypad key was pressed. Keypad edits go here, and it
	 * keeps its old target if no input has focus at that moment.
	 */
	private EditText activeInput;
	
	/**
	 * Inflates the layout and wires it in one pass. rootView must be assigned before initViews,
	 * which looks up every widget through it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.tranformers, container, false);
		initViews();
		return rootView;
	}
	
	/**
	 * Resolves widgets, sets labels and captions, attaches listeners and fills the spinners. It
	 * runs inside onCreateView, so getActivity() is expected to be non-null here.
	 */
	private void initViews()
	{
		// The hosting activity, used for the spinner adapters and the keypad toast; the calc
		// methods build their toasts from the application context instead.
		context = getActivity();
		
		SharedPreferences sp = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		// The preference is read once per view creation, so a change made elsewhere takes effect
		// the next time this view is inflated.
		useDeviceKeyboard = sp.getBoolean("useDeviceKeyboard", true);
		
		calculateText = getString(R.string.calculate);
		voltageText = getString(R.string.voltage);
		currentText = getString(R.string.current);
		turnsText = getString(R.string.turns);
		impedanceText = getString(R.string.impedance);
		enterAllMessage = getString(R.string.enter_all_fields);
		ohmSymbol = getString(R.string.ohm_symbol);
		
		// Rewritten by the target listeners with the name of the chosen quantity.
		calculateLabel = rootView.findViewById(R.id.tvTransformerCalculate);
	    
	    knownLabel = rootView.findViewById(R.id.tvTransformerSelKnown);
	    
	    vpLabel = rootView.findViewById(R.id.tvTransformerVp);
	    vsLabel = rootView.findViewById(R.id.tvTransformerVs);
	    ipLabel = rootView.findViewById(R.id.tvTransformerIp);
	    isLabel = rootView.findViewById(R.id.tvTransformerIs);
	    npLabel = rootView.findViewById(R.id.tvTransformerNp);
	    nsLabel = rootView.findViewById(R.id.tvTransformerNs);
	    npNameLabel = rootView.findViewById(R.id.tvTransformerNpName);
	    nsNameLabel = rootView.findViewById(R.id.tvTransformerNsName);
	    zpLabel = rootView.findViewById(R.id.tvTransformerZp);
	    zsLabel = rootView.findViewById(R.id.tvTransformerZs);
	    
	    // The answer row has three parts: symbol with '=', value text and prefixed unit. The calc
	    // methods fill them and resetFields empties them.
	    ansNameView = rootView.findViewById(R.id.tvTransformerAnsName);
	    ansValueView = rootView.findViewById(R.id.tvTransformerAnsValue);
	    ansSymbolView = rootView.findViewById(R.id.tvTransformerAnsSymbol);
	    
	    // Hint shown by the known-pair handler once a formula is set, and hidden again when a new
	    // target is picked.
	    enterValuesLabel = rootView.findViewById(R.id.tvTransformerEnterValues);
	    
	    // Symbol labels are fixed strings; only the radio captions below use translated quantity
	    // names.
	    vpLabel.setText("Vp =");
	    vsLabel.setText("Vs =");
	    ipLabel.setText("Ip =");
	    isLabel.setText("Is =");
	    npLabel.setText("Np =");
	    nsLabel.setText("Ns =");
	    zpLabel.setText("Zp =");
	    zsLabel.setText("Zs =");
	    
	    
	    vpInput = rootView.findViewById(R.id.etTransformerVp);
	    vsInput = rootView.findViewById(R.id.etTransformerVs);
	    ipInput = rootView.findViewById(R.id.etTransformerIp);
	    isInput = rootView.findViewById(R.id.etTransformerIs);
	    npInput = rootView.findViewById(R.id.etTransformerNp);
	    nsInput = rootView.findViewById(R.id.etTransformerNs);
	    zpInput = rootView.findViewById(R.id.etTransformerZp);
	    zsInput = rootView.findViewById(R.id.etTransformerZs);
	    
	    // Touch listeners go on the inputs only in keypad mode, where onTouch keeps the system
	    // keyboard closed. With the device keyboard the inputs behave as normal EditTexts.
	    if(!useDeviceKeyboard)
	    {
	    	vpInput.setOnTouchListener(this);
	  	    vsInput.setOnTouchListener(this);
	  	    ipInput.setOnTouchListener(this);
	  	    isInput.setOnTouchListener(this);
	  	    npInput.setOnTouchListener(this);
	  	    nsInput.setOnTouchListener(this);
	  	    zpInput.setOnTouchListener(this);
	  	    zsInput.setOnTouchListener(this);
	    }
	    
	    primaryGroup = rootView.findViewById(R.id.rgTransformerPrimary);
	    secondaryGroup = rootView.findViewById(R.id.rgTransformerSecondary);
	    knownGroup = rootView.findViewById(R.id.rgTransformerKnownValues);
	    
	    // The two target groups get separate listeners so each can detach the other while clearing
	    // it; the known group goes to this fragment's onCheckedChanged.
	    primaryGroup.setOnCheckedChangeListener(primaryListener);
	    secondaryGroup.setOnCheckedChangeListener(secondaryListener);
	    knownGroup.setOnCheckedChangeListener(this);
	    
	    vpRadio = rootView.findViewById(R.id.rbTransformerVp);
	    ipRadio = rootView.findViewById(R.id.rbTransformerIp);
	    npRadio = rootView.findViewById(R.id.rbTransformerNp);
	    zpRadio = rootView.findViewById(R.id.rbTransformerZp);
	    vsRadio = rootView.findViewById(R.id.rbTransformerVs);
	    isRadio = rootView.findViewById(R.id.rbTransformerIs);
	    nsRadio = rootView.findViewById(R.id.rbTransformerNs);
	    zsRadio = rootView.findViewById(R.id.rbTransformerZs);
	    
	    knownVRadio = rootView.findViewById(R.id.rbTransformerKnownV);
	    knownIRadio = rootView.findViewById(R.id.rbTransformerKnownI);
	    knownNRadio = rootView.findViewById(R.id.rbTransformerKnownN);
	    knownZRadio = rootView.findViewById(R.id.rbTransformerKnownZ);
	    
	    // Captions join the translated quantity name with its symbol. The known captions name both
	    // sides, such as the voltage string plus " (Vp | Vs)".
	    vpRadio.setText(voltageText + " (Vp)");
	    ipRadio.setText(currentText + " (Ip)");
	    npRadio.setText(turnsText + " (Np)");
	    zpRadio.setText(impedanceText + " (Zp)");
	    vsRadio.setText(voltageText + " (Vs)");
	    isRadio.setText(currentText + " (Is)");
	    nsRadio.setText(turnsText + " (Ns)");
	    zsRadio.setText(impedanceText + " (Zs)");
	    knownVRadio.setText(voltageText + " (Vp | Vs)");
	    knownIRadio.setText(currentText + " (Ip | Is)");
	    knownNRadio.setText(turnsText + " (Np | Ns)");
	    knownZRadio.setText(impedanceText + " (Zp | Zs)");
	    
	    
	    vpRangeSpinner = rootView.findViewById(R.id.spTransformerVp);
	    vsRangeSpinner = rootView.findViewById(R.id.spTransformerVs);
	    ipRangeSpinner = rootView.findViewById(R.id.spTransformerIp);
	    isRangeSpinner = rootView.findViewById(R.id.spTransformerIs);
	    zpRangeSpinner = rootView.findViewById(R.id.spTransformerZp);
	    zsRangeSpinner = rootView.findViewById(R.id.spTransformerZs);
	    
	    /* ------ Begin Spinner Adapters ------ */
		
		ArrayAdapter<String> vpAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
		// Both voltage spinners share volt_range, both current spinners current_range and both
		// impedance spinners resistance_range. resetFields selects position 8 in all of them, so
		// each array is expected to hold at least nine entries.
		vpAdapter.setDropDownViewResource(R.layout.spinner_list_item);
	    vpRangeSpinner.setAdapter(vpAdapter);
		
	    ArrayAdapter<String> vsAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
	    vsAdapter.setDropDownViewResource(R.layout.spinner_list_item);
	    vsRangeSpinner.setAdapter(vsAdapter);
	    
	    ArrayAdapter<String> ipAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
	    ipAdapter.setDropDownViewResource(R.layout.spinner_list_item);
	    ipRangeSpinner.setAdapter(ipAdapter);
	    
	    ArrayAdapter<String> isAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
	    isAdapter.setDropDownViewResource(R.layout.spinner_list_item);
	    isRangeSpinner.setAdapter(isAdapter);
	    
	    ArrayAdapter<String> zpAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
	    zpAdapter.setDropDownViewResource(R.layout.spinner_list_item);
	    zpRangeSpinner.setAdapter(zpAdapter);
	    
	    ArrayAdapter<String> zsAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
	    zsAdapter.setDropDownViewResource(R.layout.spinner_list_item);
	    zsRangeSpinner.setAdapter(zsAdapter);
	    
	    /* ------ End Spinner Adapters Setup ------ */
	    
		answerRow = rootView.findViewById(R.id.trAns);
		// highlightAnswer, resetFields and the known-pair handler swap the row between this
		// drawable and the 0 'no background' value.
		focusedBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		plainBackground = 0;

		calcButton = rootView.findViewById(R.id.bBasicCalc);
		clearButton = rootView.findViewById(R.id.bBasicClear);
		
		// The keypad's Calc and Clear keys mirror the plain Calculate and Clear buttons; onClick
		// tells them apart by id and by the keyboard mode.
		Button keypadCalcButton = rootView.findViewById(R.id.bNSKBCalc);
	    Button keypadClearButton = rootView.findViewById(R.id.bNSKBClear);
	    
	    Button b0 = rootView.findViewById(R.id.bNSKB0);
	    Button b1 = rootView.findViewById(R.id.bNSKB1);
	    Button b2 = rootView.findViewById(R.id.bNSKB2);
	    Button b3 = rootView.findViewById(R.id.bNSKB3);
	    Button b4 = rootView.findViewById(R.id.bNSKB4);
	    Button b5 = rootView.findViewById(R.id.bNSKB5);
	    Button b6 = rootView.findViewById(R.id.bNSKB6);
	    Button b7 = rootView.findViewById(R.id.bNSKB7);
	    Button b8 = rootView.findViewById(R.id.bNSKB8);
	    Button b9 = rootView.findViewById(R.id.bNSKB9);
	    Button bDot = rootView.findViewById(R.id.bNSKBDot);
	    Button bBack = rootView.findViewById(R.id.bNSKBBack);
	    Button bSign = rootView.findViewById(R.id.bNSKBSign);
	    
	    // Every button reports to onClick, keypad keys included. In device-keyboard mode, clicks
	    // from ids other than the plain Calculate and Clear fall through that switch and do
	    // nothing.
	    calcButton.setOnClickListener(this);
	    clearButton.setOnClickListener(this);
	    keypadCalcButton.setOnClickListener(this);
	    keypadClearButton.setOnClickListener(this);
	    b0.setOnClickListener(this);
	    b1.setOnClickListener(this);
	    b2.setOnClickListener(this);
	    b3.setOnClickListener(this);
	    b4.setOnClickListener(this);
	    b5.setOnClickListener(this);
	    b6.setOnClickListener(this);
	    b7.setOnClickListener(this);
	    b8.setOnClickListener(this);
	    b9.setOnClickListener(this);
	    bDot.setOnClickListener(this);
	    bBack.setOnClickListener(this);
	    bSign.setOnClickListener(this);
	    
	    // The formula picture is set once from code and does not change with the selection.
	    ImageView formulaImage = rootView.findViewById(R.id.ivTransformer);
	    formulaImage.setImageResource(R.drawable.transformer);
	    
	    // '##.####' keeps up to four decimals and drops trailing zeros without limiting the
	    // integer part. For example, 50.0 shows as 50, 33.333333 as 33.3333 and 1234.5 as 1234.5.
	    numberFormat = new DecimalFormat("##.####");
	    
	    // The keypad starts hidden. It is made visible only by updateKeypadVisibility, which runs
	    // after a known pair is picked.
	    keypadTable = rootView.findViewById(R.id.numberSignedKeyboard);
	    keypadTable.setVisibility(View.GONE);
	    
	}
	
	/**
	 * Declared after initViews but assigned inside it, so the turn calculations rely on
	 * onCreateView having run.
	 */
	private Format numberFormat;

	/* ================================== Begin Check Calculation ================================== */

	@Override
	public void onCheckedChanged(RadioGroup group, int id) 
	{
		// Handles the known-pair group. Each case shows both fields of the known quantity, then
		// checks which target is set and shows the one extra field its formula needs. With known
		// voltages and target Ip, the extra field is Is, so Vp, Vs and Is are entered. A target of
		// the same quantity as the known pair has no branch, because the target listeners hide
		// that known option.
		switch(id)
		{
			// resetFields runs first, so switching the known pair discards typed values and
			// returns every spinner to its default position.
			case R.id.rbTransformerKnownV:
				resetFields();
				
				vpLabel.setVisibility(View.VISIBLE);
				vsLabel.setVisibility(View.VISIBLE);
				vpInput.setVisibility(View.VISIBLE);
				vsInput.setVisibility(View.VISIBLE);
				vpRangeSpinner.setVisibility(View.VISIBLE);
				vsRangeSpinner.setVisibility(View.VISIBLE);
				
				// The target listeners keep a single target checked across both groups, so at most
				// one of these blocks runs.
				if(ipRadio.isChecked())
				{
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.VISIBLE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.VISIBLE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.VISIBLE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					// Focus goes to the first known field. In keypad mode, onClick picks the input
					// to edit from whichever one has focus, so the first keys land here.
					vpInput.requestFocus();
				}
				
				if(isRadio.isChecked())
				{
					ipLabel.setVisibility(View.VISIBLE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					ipInput.setVisibility(View.VISIBLE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.VISIBLE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					vpInput.requestFocus();
				}
				
				if(npRadio.isChecked())
				{
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.VISIBLE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					// Turn inputs pair with a name label instead of a spinner, since turn counts
					// are parsed as plain numbers with no multiplier.
					nsNameLabel.setVisibility(View.VISIBLE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.VISIBLE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					vpInput.requestFocus();
				}
				
				if(nsRadio.isChecked())
				{
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.VISIBLE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.VISIBLE);
					nsNameLabel.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.VISIBLE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					vpInput.requestFocus();
				}
				
				if(zpRadio.isChecked())
				{
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.VISIBLE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.VISIBLE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.VISIBLE);
					
					vpInput.requestFocus();
				}
				
				if(zsRadio.isChecked())
				{
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.VISIBLE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.VISIBLE);
					zsInput.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.VISIBLE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					vpInput.requestFocus();
				}
				break;
				
			// Known currents: the Ip and Is fields and spinners show, and the target adds its
			// third field. For example, target Vp adds Vs, which matches the inputs calcVpFromIpIs
			// reads.
			case R.id.rbTransformerKnownI:
				resetFields();
				
				ipLabel.setVisibility(View.VISIBLE);
				isLabel.setVisibility(View.VISIBLE);
				ipInput.setVisibility(View.VISIBLE);
				isInput.setVisibility(View.VISIBLE);
				ipRangeSpinner.setVisibility(View.VISIBLE);
				isRangeSpinner.setVisibility(View.VISIBLE);
				
				if(vpRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.VISIBLE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.VISIBLE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.VISIBLE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					// Typing starts in Ip for every target under known currents.
					ipInput.requestFocus();
				}
				
				if(vsRadio.isChecked())
				{
					vpLabel.setVisibility(View.VISIBLE);
					vsLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.VISIBLE);
					vsInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.VISIBLE);
					vsRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					ipInput.requestFocus();
				}
				
				if(npRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.VISIBLE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.VISIBLE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.VISIBLE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					ipInput.requestFocus();
				}
				
				if(nsRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.VISIBLE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.VISIBLE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					npInput.setVisibility(View.VISIBLE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					ipInput.requestFocus();
				}
				
				if(zpRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.VISIBLE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.VISIBLE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.VISIBLE);
					
					ipInput.requestFocus();
				}
				
				if(zsRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.VISIBLE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.VISIBLE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.VISIBLE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					ipInput.requestFocus();
				}
				break;
				
			// Known turns: both turn inputs and their name labels show, and there is no turns
			// spinner to toggle. The target then adds its counterpart; for example, target Zs adds
			// Zp for calcZsFromNp.
			case R.id.rbTransformerKnownN:
				resetFields();
				
				npLabel.setVisibility(View.VISIBLE);
				nsLabel.setVisibility(View.VISIBLE);
				npNameLabel.setVisibility(View.VISIBLE);
				nsNameLabel.setVisibility(View.VISIBLE);
				npInput.setVisibility(View.VISIBLE);
				nsInput.setVisibility(View.VISIBLE);
				
				if(vpRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.VISIBLE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.VISIBLE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.VISIBLE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					npInput.requestFocus();
				}
				
				if(vsRadio.isChecked())
				{
					vpLabel.setVisibility(View.VISIBLE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.VISIBLE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.VISIBLE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					npInput.requestFocus();
				}
				
				if(ipRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.VISIBLE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.VISIBLE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.VISIBLE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					npInput.requestFocus();
				}
				
				if(isRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.VISIBLE);
					isLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.VISIBLE);
					isInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.VISIBLE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					npInput.requestFocus();
				}
				
				if(zpRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.VISIBLE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.VISIBLE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.VISIBLE);
					
					npInput.requestFocus();
				}
				
				if(zsRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.VISIBLE);
					zsLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.VISIBLE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.VISIBLE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					npInput.requestFocus();
				}
				break;
				
			// Known impedances: the Zp and Zs spinners are already visible, so the branches below
			// leave them alone and only toggle the voltage, current and turn widgets.
			case R.id.rbTransformerKnownZ:
				resetFields();
				
				zpLabel.setVisibility(View.VISIBLE);
				zsLabel.setVisibility(View.VISIBLE);
				zpInput.setVisibility(View.VISIBLE);
				zsInput.setVisibility(View.VISIBLE);
				zpRangeSpinner.setVisibility(View.VISIBLE);
				zsRangeSpinner.setVisibility(View.VISIBLE);
				
				if(vpRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.VISIBLE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.VISIBLE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.VISIBLE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					
					zpInput.requestFocus();
				}
				
				if(vsRadio.isChecked())
				{
					vpLabel.setVisibility(View.VISIBLE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.VISIBLE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.VISIBLE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					
					zpInput.requestFocus();
				}
				
				if(ipRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.VISIBLE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.VISIBLE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.VISIBLE);
					
					zpInput.requestFocus();
				}
				
				if(isRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.VISIBLE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.VISIBLE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.VISIBLE);
					isRangeSpinner.setVisibility(View.GONE);
					
					zpInput.requestFocus();
				}
				
				if(npRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.VISIBLE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.VISIBLE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.VISIBLE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					
					zpInput.requestFocus();
				}
				
				if(nsRadio.isChecked())
				{
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.VISIBLE);
					nsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.VISIBLE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.VISIBLE);
					nsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					
					zpInput.requestFocus();
				}
				break;
				
			// A -1 id arrives when a target listener calls knownGroup.clearCheck(). Returning here
			// leaves the keypad and hint as that listener sets them.
			default:
				return;
		}
		
		// With a formula now fixed, the entry controls appear: the keypad in keypad mode, and the
		// plain Calculate/Clear buttons otherwise.
		updateKeypadVisibility();
		
		enterValuesLabel.setVisibility(View.VISIBLE);
		
		answerRow.setBackgroundResource(plainBackground);
	}
	
	/* ================================== End Check Calculation ================================== */

	/* ====================== Begin Keyboard Handling ====================== */
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Used in keypad mode. For the touched input it clears the input type, passes the touch to
		// the EditText so it handles focus and cursor placement, then restores the type; this
		// keeps the system keyboard from opening. Focus is then forced and the cursor moved to the
		// end, which is where keypad digits are appended.
		switch(v.getId())
		{
			case R.id.etTransformerVp:
				// inType is declared in the first case and reused by the later ones, since all
				// cases share one switch scope.
				int inType = vpInput.getInputType();
			    vpInput.setInputType(InputType.TYPE_NULL);
			    vpInput.onTouchEvent(event);
			    vpInput.setInputType(inType);
			    vpInput.requestFocus();
			    // With the cursor at the end, the back key removes the last character, matching
			    // where digits are appended.
			    vpInput.setSelection(vpInput.getText().length());
			    break;
			    
			case R.id.etTransformerVs:
				inType = vsInput.getInputType();
				vsInput.setInputType(InputType.TYPE_NULL);
				vsInput.onTouchEvent(event);
				vsInput.setInputType(inType);
				vsInput.requestFocus();
				vsInput.setSelection(vsInput.getText().length());
				break;
				
			case R.id.etTransformerIp:
				inType = ipInput.getInputType();
				ipInput.setInputType(InputType.TYPE_NULL);
				ipInput.onTouchEvent(event);
				ipInput.setInputType(inType);
				ipInput.requestFocus();
				ipInput.setSelection(ipInput.getText().length());
				break;
				
			case R.id.etTransformerIs:
				inType = isInput.getInputType();
				isInput.setInputType(InputType.TYPE_NULL);
				isInput.onTouchEvent(event);
				isInput.setInputType(inType);
				isInput.requestFocus();
				isInput.setSelection(isInput.getText().length());
				break;
				
			case R.id.etTransformerNp:
				inType = npInput.getInputType();
				npInput.setInputType(InputType.TYPE_NULL);
				npInput.onTouchEvent(event);
				npInput.setInputType(inType);
				npInput.requestFocus();
				npInput.setSelection(npInput.getText().length());
				break;
				
			case R.id.etTransformerNs:
				inType = nsInput.getInputType();
				nsInput.setInputType(InputType.TYPE_NULL);
				nsInput.onTouchEvent(event);
				nsInput.setInputType(inType);
				nsInput.requestFocus();
				nsInput.setSelection(nsInput.getText().length());
				break;
				
			case R.id.etTransformerZp:
				inType = zpInput.getInputType();
				zpInput.setInputType(InputType.TYPE_NULL);
				zpInput.onTouchEvent(event);
				zpInput.setInputType(inType);
				zpInput.requestFocus();
				zpInput.setSelection(zpInput.getText().length());
				break;
				
			case R.id.etTransformerZs:
				inType = zsInput.getInputType();
				zsInput.setInputType(InputType.TYPE_NULL);
				zsInput.onTouchEvent(event);
				zsInput.setInputType(inType);
				zsInput.requestFocus();
				zsInput.setSelection(zsInput.getText().length());
			break;
		}
		// Returning true consumes the event, so the EditText sees the touch only through the
		// explicit onTouchEvent call.
		return true;
	}
	
	/**
	 * Handles every button. The device-keyboard block and the keypad block test the same flag with
	 * opposite conditions, so exactly one of them runs per click.
	 */
	@Override
	public void onClick(View v)
	{
		if (useDeviceKeyboard)
			switch(v.getId())
			{
				// Maps the checked target and known pair to a calc method. Only one target is
				// checked across the two groups and the known group holds one choice, so at most
				// one test passes. With no known pair chosen, nothing runs and nothing is shown.
				case R.id.bBasicCalc:
					if(vpRadio.isChecked() && knownIRadio.isChecked())
						calcVpFromIpIs();

					if(vpRadio.isChecked() && knownNRadio.isChecked())
						calcVpFromVsNp();

					if(vpRadio.isChecked() && knownZRadio.isChecked())
						calcVpFromZ();

					// Target Vs with known currents goes to calcVs, which reads Vp, Ip and Is.
					if(vsRadio.isChecked() && knownIRadio.isChecked())
						calcVs();

					if(vsRadio.isChecked() && knownNRadio.isChecked())
						calcVsFromNpNs();

					if(vsRadio.isChecked() && knownZRadio.isChecked())
						calcVsFromZ();

					if(ipRadio.isChecked() && knownVRadio.isChecked())
						calcIpFromVpVs();

					// Target Ip with known turns goes to calcIp, which reads Is, Ns and Np.
					if(ipRadio.isChecked() && knownNRadio.isChecked())
						calcIp();

					if(ipRadio.isChecked() && knownZRadio.isChecked())
						calcIpFromZ();

					if(isRadio.isChecked() && knownVRadio.isChecked())
						calcIsFromVpVs();

					// Target Is with known turns goes to calcIs, which reads Ip, Np and Ns.
					if(isRadio.isChecked() && knownNRadio.isChecked())
						calcIs();

					if(isRadio.isChecked() && knownZRadio.isChecked())
						calcIsFromZ();

					if(npRadio.isChecked() && knownVRadio.isChecked())
						calcNpFromVpVs();

					// Target Np with known currents goes to calcNp, which reads Ns, Is and Ip.
					if(npRadio.isChecked() && knownIRadio.isChecked())
						calcNp();

					if(npRadio.isChecked() && knownZRadio.isChecked())
						calcNpFromZ();

					if(nsRadio.isChecked() && knownVRadio.isChecked())
						calcNsFromVpVs();

					// Target Ns with known currents goes to calcNs, which reads Np, Ip and Is.
					if(nsRadio.isChecked() && knownIRadio.isChecked())
						calcNs();

					if(nsRadio.isChecked() && knownZRadio.isChecked())
						calcNsFromZ();

					if(zpRadio.isChecked() && knownVRadio.isChecked())
						calcZpFromVpVs();

					// Target Zp with known currents goes to calcZp, which reads Zs, Is and Ip;
					// target Zs with known currents below goes to calcZs.
					if(zpRadio.isChecked() && knownIRadio.isChecked())
						calcZp();

					if(zpRadio.isChecked() && knownNRadio.isChecked())
						calcZpFromNp();

					if(zsRadio.isChecked() && knownVRadio.isChecked())
						calcZsFromVpVs();

					if(zsRadio.isChecked() && knownIRadio.isChecked())
						calcZs();

					if(zsRadio.isChecked() && knownNRadio.isChecked())
						calcZsFromNp();
					break;
	
				// Clear only empties fields and resets spinners. The chosen target and known pair,
				// and so the visible layout, stay as they are.
				case R.id.bBasicClear:
					resetFields();
					break;
			}
		
		if (!useDeviceKeyboard)
		{
			// Any exception in keypad handling ends in the 'select known value' toast instead of a
			// crash. One such case is activeInput still being null because no input has had focus
			// yet.
			try {
				 // ====================Begin KeyBoard Handling====================
		        //Get button that was clicked by user
		        Button keyButton = (Button)v;
		        
		        // Only one view can hold focus, so at most one of these assigns. If none has
		        // focus, activeInput keeps the input used by the previous key press.
		        if (vpInput.hasFocus()) activeInput = vpInput;
		    	if (ipInput.hasFocus()) activeInput = ipInput;
		    	if (isInput.hasFocus()) activeInput = isInput;
		    	if (vsInput.hasFocus()) activeInput = vsInput;
		    	if (nsInput.hasFocus()) activeInput = nsInput;
		    	if (npInput.hasFocus()) activeInput = npInput;
		    	if (zpInput.hasFocus()) activeInput = zpInput;
		    	if (zsInput.hasFocus()) activeInput = zsInput;

		    	// text is the live Editable of the field, so the deletion below edits the field
		    	// directly.
		    	Editable text = activeInput.getText();
		    	//Handles inputting decimal point buttons - this stops more than one decimal point being entered
		        if(("0123456789.").contains(keyButton.getText().toString()))
		        {
		        	// Keys are appended at the end of the text whatever the cursor position, which
		        	// is why onTouch moves the cursor to the end. Pressing 1, 2, '.', 5 builds
		        	// '12.5', and a further '.' leaves it unchanged.
		        	if((keyButton.getText().toString().equals("."))&&(text.toString().contains(".")))
		        		{}
		        	else if(("0123456789.").contains(keyButton.getText().toString()))
		        		activeInput.append(keyButton.getText().toString());
		        }
		        
		        switch(v.getId()) {

		            case R.id.bNSKBBack:
		                // The selection start serves as the cursor; at 0 the check below skips
		                // deletion. For example, '240' with the cursor at 3 becomes '24'.
		                int leftSelectionStart = activeInput.getSelectionStart();
		                // Delete the character before the cursor
		                if (text != null && leftSelectionStart > 0) {
		                    text.delete(leftSelectionStart - 1, leftSelectionStart);
		                }
		                break;

		            // Sign toggles a leading minus: '12' becomes '-12' and back to '12'. An empty
		            // field is left unchanged.
		            case R.id.bNSKBSign:
		                String inputText = activeInput.getText().toString();
		                int length = inputText.length();
		                if(length > 0)
		                {
		                	try
		                	{
		                		// A lone '0' is not negated, so the sign key does not produce
		                		// '-0'.
		                		if(!inputText.equals("0"))
		                		{
		                			if(inputText.charAt(0) == '-')
		                			{
		                				// subSequence drops the leading '-', so '-12' becomes
		                				// '12'.
		                				activeInput.setText(inputText.subSequence(1, length));
		                			} else 
		                			{
		                				activeInput.setText("-" + inputText);
		                			}
		                			// setText replaces the whole text, so the cursor is moved to
		                			// the end again for the next appended key.
		                			activeInput.setSelection(activeInput.length());
		                		} 
		                	} catch (IndexOutOfBoundsException e) {
		                		//Do Nothing
		                	}
		                }
		                break;

		            // Behaves like the plain Clear button: fields and spinners reset, selections
		            // kept.
		            case R.id.bNSKBClear:
		                resetFields();
		                break;

		            // Same dispatch as the device-keyboard Calculate button. Parse failures are
		            // caught inside the calc methods, so they show the missing-input toast and
		            // never reach the catch below.
		            case R.id.bNSKBCalc:
		            	if(vpRadio.isChecked() && knownIRadio.isChecked())
							calcVpFromIpIs();

						if(vpRadio.isChecked() && knownNRadio.isChecked())
							calcVpFromVsNp();

						if(vpRadio.isChecked() && knownZRadio.isChecked())
							calcVpFromZ();

						if(vsRadio.isChecked() && knownIRadio.isChecked())
							calcVs();

						if(vsRadio.isChecked() && knownNRadio.isChecked())
							calcVsFromNpNs();

						if(vsRadio.isChecked() && knownZRadio.isChecked())
							calcVsFromZ();

						if(ipRadio.isChecked() && knownVRadio.isChecked())
							calcIpFromVpVs();

						if(ipRadio.isChecked() && knownNRadio.isChecked())
							calcIp();

						if(ipRadio.isChecked() && knownZRadio.isChecked())
							calcIpFromZ();

						if(isRadio.isChecked() && knownVRadio.isChecked())
							calcIsFromVpVs();

						if(isRadio.isChecked() && knownNRadio.isChecked())
							calcIs();

						if(isRadio.isChecked() && knownZRadio.isChecked())
							calcIsFromZ();

						if(npRadio.isChecked() && knownVRadio.isChecked())
							calcNpFromVpVs();

						if(npRadio.isChecked() && knownIRadio.isChecked())
							calcNp();

						if(npRadio.isChecked() && knownZRadio.isChecked())
							calcNpFromZ();

						if(nsRadio.isChecked() && knownVRadio.isChecked())
							calcNsFromVpVs();

						if(nsRadio.isChecked() && knownIRadio.isChecked())
							calcNs();

						if(nsRadio.isChecked() && knownZRadio.isChecked())
							calcNsFromZ();

						if(zpRadio.isChecked() && knownVRadio.isChecked())
							calcZpFromVpVs();

						if(zpRadio.isChecked() && knownIRadio.isChecked())
							calcZp();

						if(zpRadio.isChecked() && knownNRadio.isChecked())
							calcZpFromNp();

						if(zsRadio.isChecked() && knownVRadio.isChecked())
							calcZsFromVpVs();

						if(zsRadio.isChecked() && knownIRadio.isChecked())
							calcZs();

						if(zsRadio.isChecked() && knownNRadio.isChecked())
							calcZsFromNp();
		                break;
		        }
		        
			} catch(Exception e) {
				// The same message is shown whatever exception reached this catch.
				Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/* ====================== Begin Common Functions ====================== */
	
	private void hideKeypadButtons() {
		// Hides the keypad and both plain buttons together. The target listeners call it so no
		// entry controls show until a known pair is chosen.
		keypadTable.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}
	
	private void updateKeypadVisibility()
	{
		// The two ifs test opposite values of one flag, so exactly one runs. Device mode shows
		// Calculate/Clear and hides the keypad; keypad mode does the reverse.
		if(useDeviceKeyboard)
		{
			keypadTable.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}

		if(!useDeviceKeyboard)
		{
			keypadTable.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}
	
	private void resetFields() 
	{
		// Empties the answer and every input, removes the highlight and returns each spinner to
		// position 8. Both target listeners, the known-pair handler and both Clear buttons call
		// it, so every layout change starts from blank fields.
		ansNameView.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");

		answerRow.setBackgroundResource(plainBackground);

		vpInput.setText("");
		vsInput.setText("");
		ipInput.setText("");
		isInput.setText("");
		npInput.setText("");
		nsInput.setText("");
		zpInput.setText("");
		zsInput.setText("");

		// Position 8 is the shared default for all three range arrays; changing it here changes
		// the starting multiplier of every quantity.
		vpRangeSpinner.setSelection(8);
		vsRangeSpinner.setSelection(8);
		ipRangeSpinner.setSelection(8);
		isRangeSpinner.setSelection(8);
		zpRangeSpinner.setSelection(8);
		zsRangeSpinner.setSelection(8);
	}
	
	/**
	 * Sets the drawable stored in focusedBackground; resetFields and the known-pair handler put
	 * plainBackground back.
	 */
	private void highlightAnswer()
	{
		// This is called only after a calculation succeeds, so the highlight marks a current
		// answer.
		answerRow.setBackgroundResource(focusedBackground);
	}
	
	/**
	 * Listener for the primary-side targets Vp, Ip, Np and Zp; secondaryListener mirrors it for
	 * the secondary side.
	 */
	private OnCheckedChangeListener primaryListener = new OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// Clear the secondary group without triggering its listener, -1 when nothing is selected
			if(checkedId != -1)
			{
				// secondaryListener is detached while the secondary group is cleared, keeping its
				// handler out of this change. It is reattached straight after so later secondary
				// picks still work.
				secondaryGroup.setOnCheckedChangeListener(null);
				secondaryGroup.clearCheck();
				secondaryGroup.setOnCheckedChangeListener(secondaryListener);
			}

			switch(checkedId)
			{
				// Target Vp: Vs is read by every Vp formula, so its field shows before a known
				// pair is picked. knownVRadio is hidden because voltages cannot be the known pair
				// when voltage is the target.
				case R.id.rbTransformerVp:
					resetFields();
					
					// clearCheck calls onCheckedChanged with -1, which returns without touching
					// the layout, leaving this block in charge of it.
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + voltageText + " (Vp)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.GONE);
					knownIRadio.setVisibility(View.VISIBLE);
					knownNRadio.setVisibility(View.VISIBLE);
					knownZRadio.setVisibility(View.VISIBLE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.VISIBLE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.VISIBLE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.VISIBLE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					
					break;

				// Target Ip: Is is read by calcIpFromVpVs, calcIpFromZ and calcIp, so it is the
				// field shown before the known pair is chosen.
				case R.id.rbTransformerIp:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + currentText + " (Ip)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.VISIBLE);
					knownIRadio.setVisibility(View.GONE);
					knownNRadio.setVisibility(View.VISIBLE);
					knownZRadio.setVisibility(View.VISIBLE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.VISIBLE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.VISIBLE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.VISIBLE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
						
					break;

				// Target Np: Ns feeds all three Np formulas. Since turns have no spinner, its name
				// label shows in place of one.
				case R.id.rbTransformerNp:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + turnsText + " (Np)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.VISIBLE);
					knownIRadio.setVisibility(View.VISIBLE);
					knownNRadio.setVisibility(View.GONE);
					knownZRadio.setVisibility(View.VISIBLE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.VISIBLE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.VISIBLE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.VISIBLE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.GONE);
					break;

				// Target Zp: Zs and its spinner show, since every Zp formula scales Zs.
				case R.id.rbTransformerZp:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + impedanceText + " (Zp)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.VISIBLE);
					knownIRadio.setVisibility(View.VISIBLE);
					knownNRadio.setVisibility(View.VISIBLE);
					knownZRadio.setVisibility(View.GONE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.VISIBLE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.VISIBLE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					zsRangeSpinner.setVisibility(View.VISIBLE);
					break;

				// An empty selection returns here before the keypad is hidden, leaving the layout
				// untouched.
				default:
					return;
			}

			//Hide numeric keypad
			hideKeypadButtons();
			// The entry hint stays hidden until the known-pair handler shows it again.
			enterValuesLabel.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Mirror of primaryListener for Vs, Is, Ns and Zs. It clears the primary group so only one of
	 * the eight targets is checked.
	 */
	private OnCheckedChangeListener secondaryListener = new OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// ===== Need this to set primary radiogroup to blank when press secondary, -1 when nothing is selected ===========
			if(checkedId != -1)
			{
				primaryGroup.setOnCheckedChangeListener(null);
				primaryGroup.clearCheck();
				primaryGroup.setOnCheckedChangeListener(primaryListener);
			}
			
			switch(checkedId)
			{
				// Target Vs shows Vp, which all three Vs formulas scale.
				case R.id.rbTransformerVs:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + voltageText + " (Vs)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.GONE);
					knownIRadio.setVisibility(View.VISIBLE);
					knownNRadio.setVisibility(View.VISIBLE);
					knownZRadio.setVisibility(View.VISIBLE);
					vpLabel.setVisibility(View.VISIBLE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.VISIBLE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.VISIBLE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					
					break;

				// Target Is shows Ip, which calcIsFromVpVs, calcIs and calcIsFromZ all read.
				case R.id.rbTransformerIs:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + currentText + " (Is)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.VISIBLE);
					knownIRadio.setVisibility(View.GONE);
					knownNRadio.setVisibility(View.VISIBLE);
					knownZRadio.setVisibility(View.VISIBLE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.VISIBLE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.VISIBLE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.VISIBLE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					
					break;

				// Target Ns shows Np and its name label; Np feeds every Ns formula.
				case R.id.rbTransformerNs:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + turnsText + " (Ns)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.VISIBLE);
					knownIRadio.setVisibility(View.VISIBLE);
					knownNRadio.setVisibility(View.GONE);
					knownZRadio.setVisibility(View.VISIBLE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.VISIBLE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.GONE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.VISIBLE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.VISIBLE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.GONE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.GONE);
					
					break;

				// Target Zs shows Zp and its spinner.
				case R.id.rbTransformerZs:
					resetFields();
					
					knownGroup.clearCheck();

					calculateLabel.setText(calculateText + ": " + impedanceText + " (Zs)");
					knownLabel.setVisibility(View.VISIBLE);
					knownVRadio.setVisibility(View.VISIBLE);
					knownIRadio.setVisibility(View.VISIBLE);
					knownNRadio.setVisibility(View.VISIBLE);
					knownZRadio.setVisibility(View.GONE);
					vpLabel.setVisibility(View.GONE);
					vsLabel.setVisibility(View.GONE);
					ipLabel.setVisibility(View.GONE);
					isLabel.setVisibility(View.GONE);
					npLabel.setVisibility(View.GONE);
					nsLabel.setVisibility(View.GONE);
					zpLabel.setVisibility(View.VISIBLE);
					zsLabel.setVisibility(View.GONE);
					npNameLabel.setVisibility(View.GONE);
					nsNameLabel.setVisibility(View.GONE);
					vpInput.setVisibility(View.GONE);
					vsInput.setVisibility(View.GONE);
					ipInput.setVisibility(View.GONE);
					isInput.setVisibility(View.GONE);
					npInput.setVisibility(View.GONE);
					nsInput.setVisibility(View.GONE);
					zpInput.setVisibility(View.VISIBLE);
					zsInput.setVisibility(View.GONE);
					vpRangeSpinner.setVisibility(View.GONE);
					vsRangeSpinner.setVisibility(View.GONE);
					ipRangeSpinner.setVisibility(View.GONE);
					isRangeSpinner.setVisibility(View.GONE);
					zpRangeSpinner.setVisibility(View.VISIBLE);
					
					break;

				default:
					return;
			}
			
			// The Zs spinner is hidden for all four secondary targets here, after the switch,
			// rather than in each case.
			zsRangeSpinner.setVisibility(View.GONE);

			//Hide numeric keypad
			hideKeypadButtons();
			enterValuesLabel.setVisibility(View.GONE);
		}
	};


	/*================================================================================================
	===================================== Begin Ip Calculations == Amps ===========================
	================================================================================================*/		
	
	/*====================== Calculate Ip == Amps  (From Is, Vp and Vs) ===========================*/
	
	private void calcIpFromVpVs() 
	{
		// Ip from Is, Vs and Vp. The three multipliers are read before any parsing, so a bad entry
		// stops the method before result or the answer views change.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
			vpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
			vsFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
			isFactor = spinnerValue.getMultiplier();
			// Each text is parsed and scaled in one step. An empty field, '-' or '.' makes
			// parseDouble throw NumberFormatException, which the catch below handles.
			isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
			vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
			vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
			// Ip = Is * Vs / Vp. With all multipliers 1, Is 2, Vs 12 and Vp 240 give 0.1 A. A Vp
			// of 0 does not throw: double division yields Infinity or NaN, which is passed on to
			// SiFullPrefix.
			result = isValue * vsValue / vpValue;
			// SiFullPrefix supplies the shown number and a prefix; the prefix is joined to the
			// unit letter on the symbol view.
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Ip =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			// On a parse failure only the toast appears; the answer views keep whatever an earlier
			// run wrote.
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}

	}
	
	/*=======================Calculate Ip == Amps (From Is, Zp and Zs) ===========================*/
	
	private void calcIpFromZ() 
	{
		// Ip from Is, Zs and Zp, using the square root of the impedance ratio.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
			zpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
			zsFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
			isFactor = spinnerValue.getMultiplier();
			isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
			zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
			zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
			// Ip = Is * sqrt(Zs) / sqrt(Zp). For example, Is 2, Zs 8 and Zp 3200 give 2 * 0.05 =
			// 0.1 A. A negative impedance makes Math.sqrt return NaN without an exception.
			result = isValue * (Math.sqrt(zsValue) / Math.sqrt(zpValue));
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Ip =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/*=================Calculate Ip == Amps (From Is, Np and Ns)===========================*/
	
	private void calcIp() 
	{
		// Ip from Is and the turn counts. Only Is has a spinner; Np and Ns are read as plain
		// numbers.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
			isFactor = spinnerValue.getMultiplier();
			isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
			nsValue = Double.parseDouble(nsInput.getText().toString());
			npValue = Double.parseDouble(npInput.getText().toString());
			// Ip = Is * Ns / Np. For example, Is 2, Ns 50 and Np 1000 give 0.1 A.
			result = isValue * nsValue / npValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Ip =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*================================================================================================
	===================================== Begin Is Calculations == Amps ===========================
	================================================================================================*/		

	/*====================== Calculate Is == Amps (From Ip, Vp and Vs) ===========================*/

	private void calcIsFromVpVs() 
	{
		// Is from Ip, Vp and Vs, the inverse of calcIpFromVpVs.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
			vpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
			vsFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
			ipFactor = spinnerValue.getMultiplier();
			ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
			vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
			vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
			// Is = Ip * Vp / Vs. For example, Ip 0.1, Vp 240 and Vs 12 give 2 A.
			result = ipValue * vpValue / vsValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Is =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*====================== Calculate Is == Amps (From Ip, Np and Ns) ===========================*/

	private void calcIs() 
	{
		// Is from Ip and the turn counts; only Ip is scaled by a multiplier.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
			ipFactor = spinnerValue.getMultiplier();
			ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
			nsValue = Double.parseDouble(nsInput.getText().toString());
			npValue = Double.parseDouble(npInput.getText().toString());
			// Is = Ip * Np / Ns. For example, Ip 0.1, Np 1000 and Ns 50 give 2 A.
			result = ipValue * npValue / nsValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Is =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*====================== Calculate Is == Amps (From Ip, Zp and Zs) ===========================*/

	private void calcIsFromZ() 
	{
		// Is from Ip and the impedances; Zp and Zs swap places compared with calcIpFromZ.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
			zpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
			zsFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
			ipFactor = spinnerValue.getMultiplier();
			ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
			zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
			zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
			// Is = Ip * sqrt(Zp) / sqrt(Zs). For example, Ip 0.1, Zp 3200 and Zs 8 give 0.1 * 20 =
			// 2 A.
			result = ipValue * (Math.sqrt(zpValue) / Math.sqrt(zsValue));
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Is =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}


	/*================================================================================================
	===================================== Begin Impedance Calculations == Ohms ===========================
	================================================================================================*/		

	/*================================== Calculate Zp == Ohms (From Zs, Ip and Is) ===========================*/
	
		private void calcZp() 
		{
			// Zp from Zs and the currents. The unit shown is the ohm string from resources with
			// the prefix in front.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
				ipFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
				isFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
				zsFactor = spinnerValue.getMultiplier();
				zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
				isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
				ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
				// Zp = (sqrt(Zs) * Is / Ip) squared, which is Zs times the current ratio squared.
				// For example, Zs 8, Is 2 and Ip 0.1 give 8 * 400 = 3200 ohms, up to
				// floating-point rounding. Because the root is taken first, a negative Zs gives
				// NaN.
				result = Math.pow(Math.sqrt(zsValue) * isValue / ipValue, 2);
				resultValue = new SiFullPrefix(result);
				ansNameView.setText("Zp =");
				ansValueView.setText(resultValue.signedText());
				ansSymbolView.setText(resultValue.getPrefix() + ohmSymbol);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
		
		/*==========================Calculate Zp == Ohms (From Zs, Vp and Vs) ================================*/
		
		private void calcZpFromVpVs() 
		{
			// Zp from Zs and the voltages. Factors are read in the order Vp, Zs, Vs, and the order
			// has no effect since each goes to its own field.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
				vpFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
				zsFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
				vsFactor = spinnerValue.getMultiplier();
				zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
				vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
				vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
				// This reads Vp and Vs and computes Zs * (Vp / Vs) squared. Example: Zs 8
				// ohms, Vp 240 V, Vs 12 V gives 8 * 400 = 3200 ohms.
				result = Math.pow(Math.sqrt(zsValue) * vpValue / vsValue, 2);
				resultValue = new SiFullPrefix(result);
				ansNameView.setText("Zp =");
				ansValueView.setText(resultValue.signedText());
				// Impedance answers append ohmSymbol from resources rather than a fixed letter.
				ansSymbolView.setText(resultValue.getPrefix() + ohmSymbol);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
		
		/*======================== Calculate Zp == Ohms (From Zs, Np and Ns) ===========================*/

		private void calcZpFromNp() 
		{
			// Zp from Zs and the turn counts; only Zs has a multiplier.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
				zsFactor = spinnerValue.getMultiplier();
				zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
				nsValue = Double.parseDouble(nsInput.getText().toString());
				npValue = Double.parseDouble(npInput.getText().toString());
				// Zp = Zs * (Np / Ns) squared. For example, Zs 8, Np 1000 and Ns 50 give 8 * 400 =
				// 3200 ohms.
				result = Math.pow(Math.sqrt(zsValue) * npValue / nsValue, 2);
				resultValue = new SiFullPrefix(result);
				ansNameView.setText("Zp =");
				ansValueView.setText(resultValue.signedText());
				ansSymbolView.setText(resultValue.getPrefix() + ohmSymbol);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
		
		/*================================== Calculate Zs == Ohms (From Zp, Ip and Is) ===========================*/
		
		private void calcZs() 
		{
			// Zs from Zp and the currents, the inverse of calcZp.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
				zpFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
				isFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
				ipFactor = spinnerValue.getMultiplier();
				zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
				isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
				ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
				// Zs = Zp * (Ip / Is) squared. For example, Zp 3200, Ip 0.1 and Is 2 give 3200 *
				// 0.0025 = 8 ohms.
				result = Math.pow(Math.sqrt(zpValue) * ipValue / isValue, 2);
				resultValue = new SiFullPrefix(result);
				ansNameView.setText("Zs =");
				ansValueView.setText(resultValue.signedText());
				ansSymbolView.setText(resultValue.getPrefix() + ohmSymbol);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
		
		/*==========================Calculate Zs == Ohms (From Zp, Vp and Vs) ================================*/

		private void calcZsFromVpVs() 
		{
			// Zs from Zp and the voltages. It reads the Zp, Vs and Vp factors before parsing any
			// text.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
				zpFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
				vsFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
				vpFactor = spinnerValue.getMultiplier();
				zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
				vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
				vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
				// This reads Vs and Vp and computes Zp * (Vs / Vp) squared. Example: Zp
				// 3200 ohms, Vs 12 V, Vp 240 V gives 8 ohms.
				result = Math.pow(Math.sqrt(zpValue) * vsValue / vpValue, 2);
				resultValue = new SiFullPrefix(result);
				ansNameView.setText("Zs =");
				ansValueView.setText(resultValue.signedText());
				ansSymbolView.setText(resultValue.getPrefix() + ohmSymbol);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
		
		/*==========================Calculate Zs == Ohms (From Zp, Np and Ns) ================================*/

		private void calcZsFromNp() 
		{
			// Zs from Zp and the turn counts; only Zp is scaled.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
				zpFactor = spinnerValue.getMultiplier();
				zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
				nsValue = Double.parseDouble(nsInput.getText().toString());
				npValue = Double.parseDouble(npInput.getText().toString());
				// Zs = Zp * (Ns / Np) squared. For example, Zp 3200, Ns 50 and Np 1000 give 3200 *
				// 0.0025 = 8 ohms.
				result = Math.pow(Math.sqrt(zpValue) * nsValue / npValue, 2);
				resultValue = new SiFullPrefix(result);
				ansNameView.setText("Zs =");
				ansValueView.setText(resultValue.signedText());
				ansSymbolView.setText(resultValue.getPrefix() + ohmSymbol);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}

	/*================================================================================================
	===================================== Begin Ns Calculations == turns ===========================
	================================================================================================*/		
		
	/*=============================== Calculate Ns (From Np, Zp and Zs) ====================================*/

		private void calcNsFromZ() 
		{
			// Ns from Np and the impedances. Turn answers skip SiFullPrefix: the number goes
			// through numberFormat and the symbol view shows the turns caption.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
				zpFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
				zsFactor = spinnerValue.getMultiplier();
				npValue = Double.parseDouble(npInput.getText().toString());
				zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
				zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
				// Ns = Np * sqrt(Zs) / sqrt(Zp). For example, Np 1000, Zs 8 and Zp 3200 give 50.
				// The answer is not rounded to whole turns: with Zs 10 instead it shows 55.9017.
				nsValue = npValue * (Math.sqrt(zsValue) / Math.sqrt(zpValue));
				nsResult = numberFormat.format(nsValue);
				ansNameView.setText("Ns =");
				ansValueView.setText(nsResult);
				ansSymbolView.setText(turnsText);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
		
	/*================================== Calculate Ns (From Np, Ip and Is) ===========================*/

		private void calcNs() 
		{
			// Ns from Np and the currents; Np is parsed unscaled.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
				ipFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
				isFactor = spinnerValue.getMultiplier();
				npValue = Double.parseDouble(npInput.getText().toString());
				isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
				ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
				// Ns = Np * Ip / Is. For example, Np 1000, Ip 0.1 and Is 2 give 50 turns.
				nsValue = npValue * ipValue / isValue;
				nsResult = numberFormat.format(nsValue);
				ansNameView.setText("Ns =");
				ansValueView.setText(nsResult);
				ansSymbolView.setText(turnsText);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}

	/*================================== Calculate Ns (From Np, Vp and Vs) ===========================*/
	
		private void calcNsFromVpVs() 
		{
			// Ns from Np and the voltages. Np is parsed unscaled while Vp and Vs take their
			// spinner factors.
			try 
			{
				spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
				vpFactor = spinnerValue.getMultiplier();
				spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
				vsFactor = spinnerValue.getMultiplier();
				npValue = Double.parseDouble(npInput.getText().toString());
				vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
				vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
				// This reads Vs and Vp and computes Np * Vs / Vp. Example: Np 1000, Vs 12
				// V, Vp 240 V gives 50 turns.
				nsValue = npValue * vsValue / vpValue;
				nsResult = numberFormat.format(nsValue);
				ansNameView.setText("Ns =");
				ansValueView.setText(nsResult);
				ansSymbolView.setText(turnsText);

				highlightAnswer();
			} catch (NumberFormatException e) 
			{
				Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
			}
		}
	
	/*================================================================================================
	===================================== Begin Np Calculations == turns ===========================
	================================================================================================*/		
	
	/*================================== Calculate Np (From Ns, Vp and Vs) ===========================*/

	private void calcNpFromVpVs() 
	{
		// Np from Ns and the voltages, the inverse of calcNsFromVpVs.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
			vpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
			vsFactor = spinnerValue.getMultiplier();
			nsValue = Double.parseDouble(nsInput.getText().toString());
			vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
			vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
			// Np = Ns * Vp / Vs. For example, Ns 50, Vp 240 and Vs 12 give 1000 turns.
			npValue = nsValue * vpValue / vsValue;
			// npResult holds the formatted text; npValue keeps the unrounded double.
			npResult = numberFormat.format(npValue);
			ansNameView.setText("Np =");
			ansValueView.setText(npResult);
			ansSymbolView.setText(turnsText);

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
      /*=============================== Calculate Np == Turns (From Ns, Ip and Is) =======================*/ 
	
	private void calcNp() 
	{
		// Np from Ns and the currents.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
			ipFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
			isFactor = spinnerValue.getMultiplier();
			nsValue = Double.parseDouble(nsInput.getText().toString());
			isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
			ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
			// Np = Ns * Is / Ip. For example, Ns 50, Is 2 and Ip 0.1 give 1000 turns.
			npValue = nsValue * isValue / ipValue;
			npResult = numberFormat.format(npValue);
			ansNameView.setText("Np =");
			ansValueView.setText(npResult);
			ansSymbolView.setText(turnsText);

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*================================== Calculate Np (From Ns, Zp and Zs) ===========================*/
	
	private void calcNpFromZ() 
	{
		// Np from Ns and the impedances.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
			zpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
			zsFactor = spinnerValue.getMultiplier();
			nsValue = Double.parseDouble(nsInput.getText().toString());
			zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
			zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
			// Np = Ns * sqrt(Zp) / sqrt(Zs). For example, Ns 50, Zp 3200 and Zs 8 give 50 * 20 =
			// 1000 turns.
			npValue = nsValue * (Math.sqrt(zpValue) / Math.sqrt(zsValue));
			npResult = numberFormat.format(npValue);
			ansNameView.setText("Np =");
			ansValueView.setText(npResult);
			ansSymbolView.setText(turnsText);

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
/*================================================================================================
===================================== Begin Vp Calculations == Volts ===========================
================================================================================================*/		
	
	/*================================== Calculate Vp (From Vs, Np and Ns) ===========================*/

	private void calcVpFromVsNp() 
	{
		// Vp from Vs and the turn counts; only Vs has a spinner.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
			vsFactor = spinnerValue.getMultiplier();
			vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
			nsValue = Double.parseDouble(nsInput.getText().toString());
			npValue = Double.parseDouble(npInput.getText().toString());
			// Vp = Vs * Np / Ns. For example, Vs 12, Np 1000 and Ns 50 give 240 V. The spinner
			// factor carries through: 12 with a multiplier of 0.001 gives 0.24 before formatting.
			result = vsValue * npValue / nsValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Vp =");
			ansValueView.setText(resultValue.signedText());
			// The unit letter V follows the prefix chosen by SiFullPrefix.
			ansSymbolView.setText(resultValue.getPrefix() + "V");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/*================================== Calculate Vp (From Vs, Zp and Zs) ===========================*/

	private void calcVpFromZ() 
	{
		// Vp from Vs and the impedances. It reads the Zp, Zs and Vs factors before parsing.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
			zpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
			zsFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
			vsFactor = spinnerValue.getMultiplier();
			vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
			zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
			zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
			// Vp = Vs * sqrt(Zp) / sqrt(Zs). For example, Vs 12, Zp 3200 and Zs 8 give 12 * 20 =
			// 240 V.
			result = vsValue * (Math.sqrt(zpValue) / Math.sqrt(zsValue));
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Vp =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/*================================== Calculate Vp == Volts (From Vs, Ip and Is) ===========================*/

	private void calcVpFromIpIs() 
	{
		// Vp from Vs and the currents.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
			ipFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
			isFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vsRangeSpinner);
			vsFactor = spinnerValue.getMultiplier();
			vsValue = Double.parseDouble(vsInput.getText().toString()) * vsFactor;
			isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
			ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
			// Vp = Vs * Is / Ip. For example, Vs 12, Is 2 and Ip 0.1 give 240 V. An Ip of 0 gives
			// Infinity rather than an exception, so no toast appears.
			result = vsValue * isValue / ipValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Vp =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/*================================================================================================
	===================================== Begin Vs Calculations == Volts ===========================
	================================================================================================*/		
	
	/*================================== Calculate Vs (From Vp, Ip and Is) ===========================*/

	private void calcVs() 
	{
		// Vs from Vp and the currents, the inverse of calcVpFromIpIs.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(ipRangeSpinner);
			ipFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(isRangeSpinner);
			isFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
			vpFactor = spinnerValue.getMultiplier();
			vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
			isValue = Double.parseDouble(isInput.getText().toString()) * isFactor;
			ipValue = Double.parseDouble(ipInput.getText().toString()) * ipFactor;
			// Vs = Vp * Ip / Is. For example, Vp 240, Ip 0.1 and Is 2 give 12 V.
			result = vpValue * ipValue / isValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Vs =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	 /*=============================== Calculate Vs == Volts (From Vp, Ns and Np) =======================*/ 
	
	private void calcVsFromNpNs() 
	{
		// Vs from Vp and the turn counts; only Vp is scaled.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
			vpFactor = spinnerValue.getMultiplier();
			vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
			nsValue = Double.parseDouble(nsInput.getText().toString());
			npValue = Double.parseDouble(npInput.getText().toString());
			// Vs = Vp * Ns / Np. For example, Vp 240, Ns 50 and Np 1000 give 12 V.
			result = vpValue * nsValue / npValue;
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Vs =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*=============================== Calculate Vs == Volts (From Vp, Zp and Zs) =======================*/ 

	private void calcVsFromZ() 
	{
		// Vs from Vp and the impedances.
		try 
		{
			spinnerValue = new SiPrefixMultiplier(zpRangeSpinner);
			zpFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(zsRangeSpinner);
			zsFactor = spinnerValue.getMultiplier();
			spinnerValue = new SiPrefixMultiplier(vpRangeSpinner);
			vpFactor = spinnerValue.getMultiplier();
			vpValue = Double.parseDouble(vpInput.getText().toString()) * vpFactor;
			zsValue = Double.parseDouble(zsInput.getText().toString()) * zsFactor;
			zpValue = Double.parseDouble(zpInput.getText().toString()) * zpFactor;
			// Vs = Vp * sqrt(Zs) / sqrt(Zp). For example, Vp 240, Zs 8 and Zp 3200 give 240 * 0.05
			// = 12 V.
			result = vpValue * (Math.sqrt(zsValue) / Math.sqrt(zpValue));
			resultValue = new SiFullPrefix(result);
			ansNameView.setText("Vs =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");

			highlightAnswer();
		} catch (NumberFormatException e) 
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
}
