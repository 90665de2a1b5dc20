package app.circuit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

public class RectifierFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnTouchListener, View.OnClickListener {

	
	/**
	 * The rectifier, calculation-mode and known-value groups form a cascade: each later group is
	 * cleared whenever an earlier choice changes, with its listener detached during the clear.
	 */
	private RadioGroup rectifierGroup, calcModeGroup, knownValueGroup; 	
	private TextView calcLabel, knownSelectLabel, enterValuesLabel;
	private TextView vpeakLabel,  vrmsLabel, rlLabel;
	private TextView ansNameLabel, ansValueLabel, ansSymbolLabel;
	private TextView ansNameRmsLabel, ansValueRmsLabel, ansSymbolRmsLabel;
	private EditText vpeakEdit, vrmsEdit, rlEdit;
	private Spinner vpeakSpinner, vrmsSpinner, rlSpinner;	
	private Button calcButton, clearButton;		
	private TableLayout numberKeyboard;
	private TableRow ansRow, ansRmsRow;
	private ImageView diagramView;
	private RadioButton diodeSiRadio, diodeGeRadio, idealDiodeRadio;
	private RadioButton bridgeRadio, fullWaveCenterTapRadio, halfWaveRadio;
	private RadioButton vpeakRadio, knownVpeakRadio, knownVrmsRadio;
	private RadioButton vpeakInverseRadio, voutRadio, ioutRadio;
	
	/**
	 * Inflated layout that every findViewById in initViews searches; onCreateView sets it before
	 * initViews runs.
	 */
	private View rootView;
	/**
	 * Field that the on-screen keypad edits. onClick points it at whichever of the three inputs
	 * has focus, and it keeps its last value when none does. Until a field has been focused it is
	 * null, and a keypad press then ends in the select-known-value toast through the catch in
	 * onClick.
	 */
	private EditText focusedEdit;
	/**
	 * Singular and plural prompts for enterValuesLabel. The plural one is shown only when output
	 * current is chosen, because that case needs both a voltage and the load resistance.
	 */
	private String enterValuesText, enterValueText;
	
	/**
	 * Host activity captured in initViews; used for the preference read, the spinner adapters and
	 * the keypad error toast.
	 */
	private Context context;
	/**
	 * Rebuilt from a spinner before each read; getMultiplier gives the factor that scales the
	 * typed number into base units.
	 */
	private SiPrefixMultiplier spinnerScaleReader;
	/**
	 * Rebuilt for each displayed number; signedText gives the value text and getPrefix the prefix
	 * placed before the unit letter.
	 */
	private SiFullPrefix resultFormatter;
	
	/**
	 * Scratch values that each calculation overwrites before use. The factors are the spinner
	 * multipliers, and loadOhms holds the entered load times its multiplier.
	 */
	private double vpeakFactor, vpeakVolts, vrmsFactor, vrmsVolts, rlFactor, loadOhms;	
    /**
     * diodeDrop is written only by readDiodeDrop, so it keeps its last value when no diode radio
     * is checked and is 0.0 before the first read. resultValue is the main answer; vrmsOut feeds
     * the second row in the output-voltage modes.
     */
    private double diodeDrop, resultValue, vrmsOut;
    
    /**
     * Drawable resource IDs for the answer rows. Passing 0 to setBackgroundResource removes the
     * background, which is how clearInputs un-highlights the rows.
     */
    private int highlightBackground, plainBackground;
    /**
     * Read once from preferences in initViews, defaulting to true. True means the system keyboard
     * with the calc and clear buttons. False means the on-screen keypad plus the touch handler
     * that keeps the soft keyboard down. It is not re-read later, so a change takes effect only
     * when the view is rebuilt.
     */
    private boolean useDeviceKeyboard;
    
    /**
     * Runs after a calculation type is picked. It reveals the known-value choice and hides every
     * input field, so the user must pick Vpeak or Vrms before any field appears. It then clears
     * the known-value group with its listener detached, hides the calc controls and wipes old
     * inputs and answers.
     */
    private void showKnownValueInputs() {
		knownSelectLabel.setVisibility(View.VISIBLE);
		knownValueGroup.setVisibility(View.VISIBLE);
		enterValuesLabel.setVisibility(View.GONE);
		
		vpeakLabel.setVisibility(View.GONE);
		vrmsLabel.setVisibility(View.GONE);
		rlLabel.setVisibility(View.GONE);
		vpeakEdit.setVisibility(View.GONE);
		vrmsEdit.setVisibility(View.GONE);
		rlEdit.setVisibility(View.GONE);
		vpeakSpinner.setVisibility(View.GONE);
		vrmsSpinner.setVisibility(View.GONE);
		rlSpinner.setVisibility(View.GONE);
		
		knownValueGroup.setOnCheckedChangeListener(null);					
		knownValueGroup.clearCheck();
		knownValueGroup.setOnCheckedChangeListener(this);
		hideCalcControls();
		clearInputs(); 		    		
	}
	
/**
 * Sets diodeDrop in volts from the checked diode radio: 0.7 for silicon, 0.3 for germanium and 0.0
 * for ideal. The checks are separate ifs with no else, so if none is checked the previous drop
 * stays. Every calc method that subtracts a drop calls this first; the half-wave PIV and
 * secondary-peak methods do not call it.
 */
private void readDiodeDrop() {
		
		if(diodeSiRadio.isChecked())   
        	diodeDrop = 0.7;
                       
        if(diodeGeRadio.isChecked())   
        	diodeDrop = 0.3;
           
        if(idealDiodeRadio.isChecked())   
        	diodeDrop = 0.0;
	
	}

	/**
	 * Empties the three inputs and both answer rows, removes the row highlights and returns all
	 * three spinners to position 8 of their arrays, so each new entry starts from the same
	 * multipliers.
	 */
	private void clearInputs() {
		
		vpeakEdit.setText("");
		vrmsEdit.setText(""); 
		rlEdit.setText(""); 
		ansNameLabel.setText("");
		ansValueLabel.setText("");
		ansSymbolLabel.setText("");
		ansNameRmsLabel.setText("");
		ansValueRmsLabel.setText("");
		ansSymbolRmsLabel.setText("");
		ansRow.setBackgroundResource(plainBackground);
		ansRmsRow.setBackgroundResource(plainBackground);
		
		// The same position is used for all three spinners, even though the load spinner is filled
		// from a different array than the two voltage spinners.
		vpeakSpinner.setSelection(8);
		vrmsSpinner.setSelection(8);
		rlSpinner.setSelection(8);
	}
	/**
	 * Returns the screen to its first state after a diode change. It clears the rectifier choice,
	 * removes the diagram and hides every step below the diode choice. The calc-mode and
	 * known-value groups are hidden but keep their checks; showCalcModeInputs clears them when a
	 * rectifier is picked again.
	 */
	private void resetAll() {
		// Detaching the listener first keeps clearCheck from calling back into onCheckedChanged
		// while the screen is being reset; the same pattern is used for the other two groups.
		rectifierGroup.setOnCheckedChangeListener(null);					
		rectifierGroup.clearCheck();
		rectifierGroup.setOnCheckedChangeListener(this);
		
		diagramView.setImageResource(0);
		calcLabel.setVisibility(View.GONE);
		calcModeGroup.setVisibility(View.GONE);
		knownSelectLabel.setVisibility(View.GONE);
		knownValueGroup.setVisibility(View.GONE);
		enterValuesLabel.setVisibility(View.GONE);

		vpeakLabel.setVisibility(View.GONE);
		vrmsLabel.setVisibility(View.GONE);
		rlLabel.setVisibility(View.GONE);
		vpeakEdit.setVisibility(View.GONE);
		vrmsEdit.setVisibility(View.GONE);
		rlEdit.setVisibility(View.GONE);
		vpeakSpinner.setVisibility(View.GONE);
		vrmsSpinner.setVisibility(View.GONE);
		rlSpinner.setVisibility(View.GONE);
		
		clearInputs();
		hideCalcControls();
		
		
	}
	
	/**
	 * Marks the main answer row after any successful calculation. Only the output-voltage modes
	 * also call highlightAnsRms, because only they fill the second row.
	 */
	private void highlightAns() {
		
		ansRow.setBackgroundResource(highlightBackground);
	}
	private void highlightAnsRms() {
		
		ansRmsRow.setBackgroundResource(highlightBackground);
	}

/**
 * Hides the controls of both input styles: the calc and clear buttons and the on-screen keypad.
 * updateKeyboardVisibility shows the right one again once input fields appear.
 */
private void hideCalcControls() {
		
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
		numberKeyboard.setVisibility(View.GONE);
	}
	/**
	 * Peak load current of a bridge from a known peak input. Two drops are subtracted, so Ipk =
	 * (Vpk − 2·Vd) / RL. Example: 12 V, silicon and 100 Ω give (12 − 1.4) / 100 = 0.106 A. A field
	 * that fails to parse throws NumberFormatException, which skips the answer update and shows
	 * the enter-all-fields toast.
	 */
	private void calcBridgeCurrentFromVpeak(){
        
        
	   try	{	   
	    spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
         
                  
        spinnerScaleReader = new SiPrefixMultiplier(rlSpinner);
        rlFactor = spinnerScaleReader.getMultiplier();
         
        readDiodeDrop();
         
        // Both fields must parse, and each value is scaled by its own spinner factor before the
        // formula so that volts and ohms enter in base units.
        vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;         
        loadOhms = (Double.parseDouble(rlEdit.getText().toString())) * rlFactor;
         
        resultValue = (vpeakVolts - (2 * diodeDrop)) / loadOhms;
                 
        // The labels are written only after both parses succeed, so an exception earlier leaves
        // the previous answer and its highlight in place.
        resultFormatter = new SiFullPrefix(resultValue);
         
        ansNameLabel.setText("Ipk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "A");
        highlightAns();    
      
      	}
      catch(Exception e) {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), android.widget.Toast.LENGTH_LONG).show();     	
    	}
        
    }
    /**
     * Same as the bridge current from a peak, but the known value is RMS, so it is first converted
     * to peak by √2. Example: 10 V, silicon and 100 Ω give (14.142 − 1.4) / 100 ≈ 0.127 A.
     */
    private void calcBridgeCurrentFromVrms(){
        
        
        try   {     
        spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
         
                  
        spinnerScaleReader = new SiPrefixMultiplier(rlSpinner);
        rlFactor = spinnerScaleReader.getMultiplier();
         
        readDiodeDrop();
         
         vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;
         
        loadOhms = (Double.parseDouble(rlEdit.getText().toString())) * rlFactor;
         
        resultValue = ((vrmsVolts * Math.sqrt(2)) - (2 * diodeDrop)) / loadOhms;
         
        resultFormatter = new SiFullPrefix(resultValue);
         
        ansNameLabel.setText("Ipk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "A");
        highlightAns();    
      }
      catch(Exception e) {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), android.widget.Toast.LENGTH_LONG).show();      
      }

    }
    /**
     * Center-tap version: half the entered peak minus one drop, divided by the load, so Ipk =
     * (Vpk/2 − Vd) / RL. Example: 24 V, silicon and 100 Ω give (12 − 0.7) / 100 = 0.113 A.
     */
    private void calcCenterTapCurrentFromVpeak(){
        
        
        try   {   
                
        spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
                 
                  
        spinnerScaleReader = new SiPrefixMultiplier(rlSpinner);
        rlFactor = spinnerScaleReader.getMultiplier();
                 
        readDiodeDrop();
                 
         vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;         
         loadOhms = (Double.parseDouble(rlEdit.getText().toString())) * rlFactor;
                 
        resultValue = ((vpeakVolts / 2) - (diodeDrop)) / loadOhms;
                         
        resultFormatter = new SiFullPrefix(resultValue);
                 
        ansNameLabel.setText("Ipk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "A");
        highlightAns();    
        }   
      catch(Exception e) {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), android.widget.Toast.LENGTH_LONG).show();      
      }
  }

 /**
  * The RMS input is turned into a peak by √2, halved, and one drop is removed before dividing by
  * the load. Example: 10 V, silicon and 100 Ω give (7.071 − 0.7) / 100 ≈ 0.0637 A.
  */
 private void calcCenterTapCurrentFromVrms(){
        
        
        try   {   
                
        spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
                 
                  
        spinnerScaleReader = new SiPrefixMultiplier(rlSpinner);
        rlFactor = spinnerScaleReader.getMultiplier();
                 
        readDiodeDrop();
                 
         vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;
         
        loadOhms = (Double.parseDouble(rlEdit.getText().toString())) * rlFactor;
                 
        resultValue = (((vrmsVolts * Math.sqrt(2)) / 2) - diodeDrop) / loadOhms;
                         
        resultFormatter = new SiFullPrefix(resultValue);
                 
        ansNameLabel.setText("Ipk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "A");
        highlightAns();    
      }
      catch(Exception e) {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), android.widget.Toast.LENGTH_LONG).show();      
      }

  }

     
 /**
  * Half-wave: a single drop is subtracted, so Ipk = (Vpk − Vd) / RL. Example: 12 V, germanium and
  * 100 Ω give (12 − 0.3) / 100 = 0.117 A.
  */
 private void calcHalfWaveCurrentFromVpeak(){
        
    
        try   {   
        spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
         
                  
        spinnerScaleReader = new SiPrefixMultiplier(rlSpinner);
        rlFactor = spinnerScaleReader.getMultiplier();
         
        readDiodeDrop();
         
        vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;         
        loadOhms = (Double.parseDouble(rlEdit.getText().toString())) * rlFactor;
         
        resultValue = (vpeakVolts - diodeDrop) / loadOhms;
                 
        resultFormatter = new SiFullPrefix(resultValue);
         
        ansNameLabel.setText("Ipk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "A");
        highlightAns();   
      }
      catch(Exception e) {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), android.widget.Toast.LENGTH_LONG).show();      
      }
      
    }
    /**
     * RMS is converted to peak by √2 before the single drop. Example: 10 V RMS, an ideal diode and
     * 100 Ω give 14.142 / 100 ≈ 0.141 A.
     */
    private void calcHalfWaveCurrentFromVrms(){
        
    
        try   {   
        spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
         
                  
        spinnerScaleReader = new SiPrefixMultiplier(rlSpinner);
        rlFactor = spinnerScaleReader.getMultiplier();
         
        readDiodeDrop();
         
        vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;
         
        loadOhms = (Double.parseDouble(rlEdit.getText().toString())) * rlFactor;
         
        resultValue = ((vrmsVolts * Math.sqrt(2)) - diodeDrop) / loadOhms;
                 
        resultFormatter = new SiFullPrefix(resultValue);
         
        ansNameLabel.setText("Ipk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "A");
        highlightAns();    
      }
      catch(Exception e) {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), android.widget.Toast.LENGTH_LONG).show();       
      }
      
    }
    /**
     * Binds every widget to its field and makes this fragment the listener for the four radio
     * groups and all buttons. It also fills the spinners and hides the keypad. It needs rootView
     * already inflated and the fragment attached, since it uses getActivity, getResources and
     * getString.
     */
    private void initViews(){ 
    	     
        context=getActivity();
        // The preference is read only here. The touch listeners below are attached only when it is
        // false, so with the device keyboard a tap on a field behaves normally and raises the soft
        // keyboard.
        useDeviceKeyboard = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("useDeviceKeyboard", true);
                
        calcLabel = (TextView) rootView.findViewById(R.id.tvRectifierCalc); 
        knownSelectLabel = (TextView) rootView.findViewById(R.id.tvRectifierSelKnown);
        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvRectifierEnterValues);
        
        vpeakLabel = (TextView) rootView.findViewById(R.id.tvRectifierVpeak);
        vrmsLabel = (TextView) rootView.findViewById(R.id.tvRectifierVrms);
        rlLabel = (TextView) rootView.findViewById(R.id.tvRectifierRl);
        
        ansNameLabel = (TextView) rootView.findViewById(R.id.tvRectifierAnsName);
        ansValueLabel = (TextView) rootView.findViewById(R.id.tvRectifierAnsValue);
        ansSymbolLabel = (TextView) rootView.findViewById(R.id.tvRectifierAnsSymbol);
        
        ansNameRmsLabel = (TextView) rootView.findViewById(R.id.tvRectifierAnsNameRms);
        ansValueRmsLabel = (TextView) rootView.findViewById(R.id.tvRectifierAnsValueRms);
        ansSymbolRmsLabel = (TextView) rootView.findViewById(R.id.tvRectifierAnsSymbolRms);
        
        // The diode group stays a local; its state is read later through the three diode radio
        // fields.
        RadioGroup diodeGroup = (RadioGroup) this.rootView.findViewById(R.id.rGRectifierSelDiode);
        rectifierGroup = (RadioGroup) this.rootView.findViewById(R.id.rGRectifierSelRec);
        calcModeGroup = (RadioGroup) this.rootView.findViewById(R.id.rGRectifierCalc);
        knownValueGroup = (RadioGroup) this.rootView.findViewById(R.id.rGRectifierSelKnown);
        diodeGroup.setOnCheckedChangeListener(this);
        rectifierGroup.setOnCheckedChangeListener(this);
        calcModeGroup.setOnCheckedChangeListener(this);
        knownValueGroup.setOnCheckedChangeListener(this);
        
        diagramView = (ImageView) this.rootView.findViewById(R.id.ivRectifier);
        diodeSiRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierDiodeSi);
        diodeGeRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierDiodeGe);
        idealDiodeRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierDiodeIdeal);
        
        bridgeRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierFullWaveBridge);
        fullWaveCenterTapRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierFullWaveCenterTap);
        halfWaveRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierHalfWave);
        
        vpeakRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierVpeak);
        knownVpeakRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierKnownVpeak);
        knownVrmsRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierKnownVrms);
        
        vpeakInverseRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierVpeakInverse);
        voutRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierVout);
        ioutRadio = (RadioButton) this.rootView.findViewById(R.id.rbRectifierIout);
                
        vpeakEdit = (EditText) rootView.findViewById(R.id.etRectifierVpeak);
        vrmsEdit = (EditText) rootView.findViewById(R.id.etRectifierVrms);
        rlEdit = (EditText) rootView.findViewById(R.id.etRectifierRl);
        
        if(!useDeviceKeyboard) {
        vpeakEdit.setOnTouchListener(this);
        vrmsEdit.setOnTouchListener(this);
        rlEdit.setOnTouchListener(this);
        }
        
        vpeakSpinner = (Spinner) rootView.findViewById(R.id.spRectifierVpeak);
        vrmsSpinner = (Spinner) rootView.findViewById(R.id.spRectifierVrms);
        rlSpinner = (Spinner) rootView.findViewById(R.id.spRectifierRl);
        
        // The two voltage spinners share one range array and the load spinner uses a resistance
        // array. clearInputs moves each of them back to position 8 of the array set here.
        final ArrayAdapter<String> vpeakAdapter =
                new ArrayAdapter<String>(
                        context,
                        R.layout.spinner_text_item,
                        getResources().getStringArray(R.array.volt_range)
                );
       vpeakAdapter.setDropDownViewResource(R.layout.spinner_list_item);
       vpeakSpinner.setAdapter(vpeakAdapter);         
       
       final ArrayAdapter<String> vrmsAdapter =
               new ArrayAdapter<String>(
                       context,
                       R.layout.spinner_text_item,
                       getResources().getStringArray(R.array.volt_range)
               );
      vrmsAdapter.setDropDownViewResource(R.layout.spinner_list_item);
      vrmsSpinner.setAdapter(vrmsAdapter);         
      
      final ArrayAdapter<String> rlAdapter =
              new ArrayAdapter<String>(
                      context,
                      R.layout.spinner_text_item,
                      getResources().getStringArray(R.array.resistance_range)
              );
     rlAdapter.setDropDownViewResource(R.layout.spinner_list_item);
     rlSpinner.setAdapter(rlAdapter); 
        
        // Two sets of controls exist: calcButton and clearButton for the device keyboard, and the
        // keypad's own calc, clear, digit, dot, backspace and sign keys. All of them route to
        // onClick, which tells them apart by the preference and the view ID.
        calcButton = (Button)this.rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button)this.rootView.findViewById(R.id.bBasicClear);
        Button keyboard_calcButton = (Button)this.rootView.findViewById(R.id.bNSKBCalc);
        Button keyboard_clearButton = (Button)this.rootView.findViewById(R.id.bNSKBClear);                 
        Button button_0 = (Button)this.rootView.findViewById(R.id.bNSKB0);
        Button button_1 = (Button)this.rootView.findViewById(R.id.bNSKB1);
        Button button_2 = (Button)this.rootView.findViewById(R.id.bNSKB2);
        Button button_3 = (Button)this.rootView.findViewById(R.id.bNSKB3);
        Button button_4 = (Button)this.rootView.findViewById(R.id.bNSKB4);
        Button button_5 = (Button)this.rootView.findViewById(R.id.bNSKB5);
        Button button_6 = (Button)this.rootView.findViewById(R.id.bNSKB6);
        Button button_7 = (Button)this.rootView.findViewById(R.id.bNSKB7);
        Button button_8 = (Button)this.rootView.findViewById(R.id.bNSKB8);
        Button button_9 = (Button)this.rootView.findViewById(R.id.bNSKB9);       
        Button button_dot = (Button)this.rootView.findViewById(R.id.bNSKBDot);        
        Button keyboard_button_back = (Button)this.rootView.findViewById(R.id.bNSKBBack);
    	Button keyboard_button_sign = (Button)this.rootView.findViewById(R.id.bNSKBSign);
        
    	calcButton.setOnClickListener(this);
    	clearButton.setOnClickListener(this);
    	keyboard_calcButton.setOnClickListener(this);
    	keyboard_clearButton.setOnClickListener(this);
    	
        button_0.setOnClickListener(this);
        button_1.setOnClickListener(this);
        button_2.setOnClickListener(this);
        button_3.setOnClickListener(this);
        button_4.setOnClickListener(this);
        button_5.setOnClickListener(this);
        button_6.setOnClickListener(this);
        button_7.setOnClickListener(this);
        button_8.setOnClickListener(this);
        button_9.setOnClickListener(this);              
        button_dot.setOnClickListener(this);        
        keyboard_button_back.setOnClickListener(this);
    	keyboard_button_sign.setOnClickListener(this);
       
    	
    	ansRow = (TableRow) rootView.findViewById(R.id.trAns);
    	ansRmsRow = (TableRow) rootView.findViewById(R.id.trAnsRms);
    	
		// Answer rows get this drawable after a result and are reset to no background (0) by
		// clearInputs.
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
    	plainBackground = 0;
		    	
    	numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
    	// Hidden from the start; updateKeyboardVisibility reveals it only in keypad mode and only
    	// once input fields are shown.
    	numberKeyboard.setVisibility(View.GONE);
    	
    	//load text strings    	
    	String selectText = getString(R.string.selection);
    	String siDiodeText = getString(R.string.silicon_si);
        String geDiodeText = getString(R.string.germanium_ge);        
        String bridgeText = getString(R.string.full_wave_bridge);
    	String centerTapText = getString(R.string.full_wave_center_tap);
    	String halfWaveText = getString(R.string.half_wave);
    	String calcText = getString(R.string.calculate);    	
    	String vpeakText = getString(R.string.peak_voltage);
    	String vpeakInverseText = getString(R.string.peak_inverse_voltage);
    	String voutText = getString(R.string.output_voltage);
    	String ioutText = getString(R.string.output_current);    	
    	String vrmsText = getString(R.string.rms_voltage);
    	// Only these two prompts are kept in fields, because onCheckedChanged switches the
    	// enter-values label between them.
    	enterValueText = getString(R.string.enter_value);
    	enterValuesText = getString(R.string.enter_values);
    	String ohmText = getString(R.string.ohm_symbol);
    	
	}
	/**
	 * Bridge PIV is the output peak plus one drop, Vpk - Vd. Example: 12 V with Si gives 10.6 +
	 * 0.7 = 11.3 V. An empty field shows the enter-value toast.
	 */
	private void calcBridgePivFromVpeak() {
		
		// Reads only the peak field and its spinner. On a parse failure the answer row is left as
		// it was. Only the main row is written; the second row is not touched.
		try	{
		spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
        
        readDiodeDrop();
        
        vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;         
                
        resultValue = (vpeakVolts - (2 * diodeDrop)) + diodeDrop;
                
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("PIV =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();    
	}
	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
	}

	/**
	 * Example: 10 Vrms gives 14.142 − 1.4 + 0.7 ≈ 13.44 V.
	 */
	private void calcBridgePivFromVrms() {
		// RMS is converted to peak by √2, and then the same output-peak-plus-one-drop sum as the
		// peak version is applied.
		try	{
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
        
        readDiodeDrop();
        
        vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;         
                
        resultValue = ((vrmsVolts  * Math.sqrt(2)) - (2 * diodeDrop)) + diodeDrop;
                
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("PIV =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();    
	}
	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
	}

	/**
	 * Center tap PIV is twice the output peak plus one drop, Vpk - Vd. Example: 24 V with Si gives
	 * 2 × 11.3 + 0.7 = 23.3 V.
	 */
	private void calcCenterTapPivFromVpeak() {
		try	{
		spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
        
        readDiodeDrop();
        
        vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;         
                
        // The inner term matches the result of calcCenterTapOutputFromVpeak, so the PIV and output
        // modes agree for the same input and diode.
        resultValue = (((vpeakVolts / 2) - diodeDrop) * 2)  + diodeDrop;
                
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("PIV =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();    
	}
	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
	}

	/**
	 * Example: 10 Vrms gives 2 × (7.071 − 0.7) + 0.7 ≈ 13.44 V.
	 */
	private void calcCenterTapPivFromVrms() {
		try	{
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
        
        readDiodeDrop();
        
        vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;         
                
        // √2 turns the RMS value into the full-secondary peak before halving; the remaining steps
        // match the peak version.
        resultValue = ((((vrmsVolts * Math.sqrt(2)) / 2) - diodeDrop) * 2) + diodeDrop;
                
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("PIV =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();    
	}
	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
	}
	/**
	 * Half-wave PIV is taken as the entered peak itself, so no diode drop is read or subtracted
	 * and the diode choice does not change the result. Example: 12 V gives 12 V.
	 */
	private void calcHalfWavePivFromVpeak() {
        try {
		spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
        
        vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;         
                
        resultValue = vpeakVolts;
        
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("PIV =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        }

	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
	}

	/**
	 * Apart from the √2 conversion, this is the same as the peak version: 10 V RMS gives about
	 * 14.142 V whatever diode is chosen.
	 */
	private void calcHalfWavePivFromVrms() {
		try	{
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
       
        vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;         
                
        resultValue = (vrmsVolts  * Math.sqrt(2));
                
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("PIV =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();    
	}
	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
	}

	/**
	 * Runs after a rectifier is picked. It reveals the calculation-type choice and hides
	 * everything after it. Both later groups are cleared with their listeners detached, so the
	 * user must pick a calculation type and a known value again for the new rectifier.
	 */
	private void showCalcModeInputs() {
		
		calcLabel.setVisibility(View.VISIBLE);
		calcModeGroup.setVisibility(View.VISIBLE);
		knownSelectLabel.setVisibility(View.GONE);
		knownValueGroup.setVisibility(View.GONE);
		enterValuesLabel.setVisibility(View.GONE);
		
		vpeakLabel.setVisibility(View.GONE);			
		vrmsLabel.setVisibility(View.GONE);
		rlLabel.setVisibility(View.GONE);
		vpeakEdit.setVisibility(View.GONE);
		vrmsEdit.setVisibility(View.GONE);
		rlEdit.setVisibility(View.GONE);
		vpeakSpinner.setVisibility(View.GONE);
		vrmsSpinner.setVisibility(View.GONE);
		rlSpinner.setVisibility(View.GONE);
		
		hideCalcControls();
		clearInputs(); 
		calcModeGroup.setOnCheckedChangeListener(null);					
		calcModeGroup.clearCheck();
		calcModeGroup.setOnCheckedChangeListener(this);
		knownValueGroup.setOnCheckedChangeListener(null);					
		knownValueGroup.clearCheck();
		knownValueGroup.setOnCheckedChangeListener(this);	
	}
	
/**
 * Shows exactly one input style, chosen by useDeviceKeyboard: either the calc and clear buttons or
 * the on-screen keypad. onCheckedChanged calls it whenever input fields become visible.
 */
private void updateKeyboardVisibility() {
		
		    if(useDeviceKeyboard) {
		         numberKeyboard.setVisibility(View.GONE);
		         calcButton.setVisibility(View.VISIBLE);
		         clearButton.setVisibility(View.VISIBLE);
		    }

		    if(!useDeviceKeyboard) {
		         numberKeyboard.setVisibility(View.VISIBLE);
		         calcButton.setVisibility(View.GONE);
		         clearButton.setVisibility(View.GONE);
		    }
	}	
	
	/**
	 * Bridge output: two drops are subtracted, so Vpk(out) = Vpk − 2·Vd. The second row gives
	 * Vrms(out) = Vpk(out) / √2. Example: 12 V with silicon gives 10.6 V and about 7.495 V.
	 */
	private void calcBridgeOutputFromVpeak() {
		try {
		spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
         
		readDiodeDrop();
		vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;
        
        resultValue = vpeakVolts - (2 * diodeDrop);
        
        resultFormatter = new SiFullPrefix(resultValue);
        ansNameLabel.setText("Vpk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        
        // Derived from the reduced output peak rather than from the input, so the diode drops
        // carry into the RMS figure.
        vrmsOut = (resultValue /  Math.sqrt(2));
        
        resultFormatter = new SiFullPrefix(vrmsOut);
        ansNameRmsLabel.setText("Vrms(out) =");
        ansValueRmsLabel.setText(resultFormatter.signedText());
        ansSymbolRmsLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAnsRms();
        }
        catch(Exception e) {
        	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
        }
		}

	/**
	 * Example: 10 V RMS with silicon gives 14.142 − 1.4 = 12.742 V peak, then 12.742 / 1.414 ≈
	 * 9.010 V RMS.
	 */
	private void calcBridgeOutputFromVrms() {
		try {
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
                
		readDiodeDrop();
		vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;
        
        resultValue = (vrmsVolts * Math.sqrt(2)) - (2 * diodeDrop);
        
        resultFormatter = new SiFullPrefix(resultValue);
        ansNameLabel.setText("Vpk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        
        vrmsOut = (resultValue /  Math.sqrt(2));
        
        resultFormatter = new SiFullPrefix(vrmsOut);
        ansNameRmsLabel.setText("Vrms(out) =");
        ansValueRmsLabel.setText(resultFormatter.signedText());
        ansSymbolRmsLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAnsRms();
        }
        catch(Exception e) {
        	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
        }
		}

	/**
	 * Center-tap output: half the entered peak minus one drop, then divided by √2 for the second
	 * row. Example: 24 V with silicon gives 11.3 V peak and about 7.990 V RMS.
	 */
	private void calcCenterTapOutputFromVpeak() {
		try {
		spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
         
		readDiodeDrop();
		vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;
        
        resultValue = (vpeakVolts/ 2) - diodeDrop;
        
        resultFormatter = new SiFullPrefix(resultValue);
        ansNameLabel.setText("Vpk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        
        vrmsOut = (resultValue /  Math.sqrt(2));
        
        resultFormatter = new SiFullPrefix(vrmsOut);
        ansNameRmsLabel.setText("Vrms(out) =");
        ansValueRmsLabel.setText(resultFormatter.signedText());
        ansSymbolRmsLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAnsRms();
        }
        catch(Exception e) {
        	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
        }
		}

	/**
	 * Example: 10 V RMS with silicon gives 14.142 / 2 − 0.7 ≈ 6.371 V peak and about 4.505 V in
	 * the second row.
	 */
	private void calcCenterTapOutputFromVrms() {
		try {
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
                
		readDiodeDrop();
		vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;
        
        resultValue = ((Math.sqrt(2) * vrmsVolts) / 2) - diodeDrop;
        
        resultFormatter = new SiFullPrefix(resultValue);
        ansNameLabel.setText("Vpk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        
        vrmsOut = (resultValue /  Math.sqrt(2));
        
        resultFormatter = new SiFullPrefix(vrmsOut);
        ansNameRmsLabel.setText("Vrms(out) =");
        ansValueRmsLabel.setText(resultFormatter.signedText());
        ansSymbolRmsLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAnsRms();
        }
        catch(Exception e) {
        	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
        }
	}

	
	/**
	 * Half-wave output: the peak is Vpk − Vd, and the second row divides that peak by 2, where the
	 * full-wave methods use √2. Example: 12 V with silicon gives 11.3 V and 5.65 V.
	 */
	private void calcHalfWaveOutputFromVpeak() {
		try {
		spinnerScaleReader = new SiPrefixMultiplier(vpeakSpinner);
        vpeakFactor = spinnerScaleReader.getMultiplier();
         
		readDiodeDrop();
		vpeakVolts = (Double.parseDouble(vpeakEdit.getText().toString())) * vpeakFactor;
        
        resultValue = vpeakVolts - diodeDrop;
        
        resultFormatter = new SiFullPrefix(resultValue);
        ansNameLabel.setText("Vpk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        
        vrmsOut = (resultValue / 2);
        
        resultFormatter = new SiFullPrefix(vrmsOut);
        ansNameRmsLabel.setText("Vrms(out) =");
        ansValueRmsLabel.setText(resultFormatter.signedText());
        ansSymbolRmsLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAnsRms();
        }
        catch(Exception e) {
        	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
        }
	}
	/**
	 * Example: 10 V RMS with silicon gives 14.142 − 0.7 ≈ 13.442 V peak and 6.721 V in the second
	 * row.
	 */
	private void calcHalfWaveOutputFromVrms() {
		try {
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
                
		readDiodeDrop();
		vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;
        
        resultValue = (Math.sqrt(2) * vrmsVolts) - diodeDrop;
        
        resultFormatter = new SiFullPrefix(resultValue);
        ansNameLabel.setText("Vpk(out) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();
        
        vrmsOut = (resultValue /  2);
        
        resultFormatter = new SiFullPrefix(vrmsOut);
        ansNameRmsLabel.setText("Vrms(out) =");
        ansValueRmsLabel.setText(resultFormatter.signedText());
        ansSymbolRmsLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAnsRms();
        }
        catch(Exception e) {
        	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * Runs for the secondary-peak calculation type. It converts the entered RMS voltage to peak by
	 * √2, with no diode, rectifier or load involved. Example: 10 V gives about 14.142 V.
	 */
	private void calcSecondaryPeakFromVrms() {
       try {
		spinnerScaleReader = new SiPrefixMultiplier(vrmsSpinner);
        vrmsFactor = spinnerScaleReader.getMultiplier();
       
        vrmsVolts = (Double.parseDouble(vrmsEdit.getText().toString())) * vrmsFactor;         
                
        resultValue = (vrmsVolts  * Math.sqrt(2));
                
        resultFormatter = new SiFullPrefix(resultValue);
        
        ansNameLabel.setText("Vpk(sec) =");
        ansValueLabel.setText(resultFormatter.signedText());
        ansSymbolLabel.setText(resultFormatter.getPrefix() + "V");
        highlightAns();    
	}
	catch(Exception e) {
    	Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_value), android.widget.Toast.LENGTH_LONG).show();
	}
    }

	/**
	 * One handler serves all four radio groups and dispatches on the checked button's ID, not on
	 * the group. An ID of -1 from a cleared group matches no case and falls to default.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
				switch(checkedId){
		       	// Any diode change restarts the whole flow, because the drop feeds almost every
		       	// result.
		       	case R.id.rbRectifierDiodeSi:
		       	case R.id.rbRectifierDiodeGe:
		       	case R.id.rbRectifierDiodeIdeal:		       		
			       	resetAll();	    
			       	break;
			    // Each rectifier shows its own diagram and then resets the later steps through
			    // showCalcModeInputs.
			    case R.id.rbRectifierFullWaveBridge:
			    	diagramView.setImageResource(R.drawable.ps_bridge);
			    	showCalcModeInputs();
			    	break;
			    case R.id.rbRectifierFullWaveCenterTap:
			    	diagramView.setImageResource(R.drawable.ps_center_tap);
			    	showCalcModeInputs();
			    	break;
			    case R.id.rbRectifierHalfWave:
			    	diagramView.setImageResource(R.drawable.ps_half_wave);
			    	showCalcModeInputs();
			    	break;
		       	// PIV, output voltage and output current all need a known input, so these three
		       	// open the known-value step.
		       	case R.id.rbRectifierVout:
		       	case R.id.rbRectifierIout:	
		       	case R.id.rbRectifierVpeakInverse:				
		       		showKnownValueInputs();  
			       	break;	
		       	// The secondary-peak mode skips the known-value step. It needs only an RMS
		       	// voltage, so only that field and its spinner are shown, with the singular prompt.
		       	case R.id.rbRectifierVpeak:
		       		enterValuesLabel.setText(enterValueText);
		       		knownSelectLabel.setVisibility(View.GONE);
					knownValueGroup.setVisibility(View.GONE);
					enterValuesLabel.setVisibility(View.VISIBLE);
					
					vpeakLabel.setVisibility(View.GONE);
					vrmsLabel.setVisibility(View.VISIBLE);
					rlLabel.setVisibility(View.GONE);
					vpeakEdit.setVisibility(View.GONE);
					vrmsEdit.setVisibility(View.VISIBLE);
					rlEdit.setVisibility(View.GONE);
					vpeakSpinner.setVisibility(View.GONE);
					vrmsSpinner.setVisibility(View.VISIBLE);
					rlSpinner.setVisibility(View.GONE);
					clearInputs(); 
					updateKeyboardVisibility();
			       	break;	       	
		       	// Output current also needs the load, so it adds the resistance field and the
		       	// plural prompt; the other modes show only the peak field. ioutRadio can be read
		       	// here because the calc-mode group was checked earlier in the flow.
		       	case R.id.rbRectifierKnownVpeak:
		       		if(ioutRadio.isChecked()) {
		       		enterValuesLabel.setVisibility(View.VISIBLE);
		       		enterValuesLabel.setText(enterValuesText);
					vpeakLabel.setVisibility(View.VISIBLE);			
					vrmsLabel.setVisibility(View.GONE);
					rlLabel.setVisibility(View.VISIBLE);
					vpeakEdit.setVisibility(View.VISIBLE);
					vrmsEdit.setVisibility(View.GONE);
					rlEdit.setVisibility(View.VISIBLE);
					vpeakSpinner.setVisibility(View.VISIBLE);
					vrmsSpinner.setVisibility(View.GONE);
					rlSpinner.setVisibility(View.VISIBLE);	
		       		}
		       		else {
		       			enterValuesLabel.setVisibility(View.VISIBLE);
			       		enterValuesLabel.setText(enterValueText);
						vpeakLabel.setVisibility(View.VISIBLE);			
						vrmsLabel.setVisibility(View.GONE);
						rlLabel.setVisibility(View.GONE);
						vpeakEdit.setVisibility(View.VISIBLE);
						vrmsEdit.setVisibility(View.GONE);
						rlEdit.setVisibility(View.GONE);
						vpeakSpinner.setVisibility(View.VISIBLE);
						vrmsSpinner.setVisibility(View.GONE);
						rlSpinner.setVisibility(View.GONE);
		       		}
					// The input controls are shown first; clearInputs then wipes old values and
					// answers and resets the spinners.
					updateKeyboardVisibility();
					clearInputs();
			       	break;
			       	
		       	// Mirrors the known-Vpeak case, with the RMS field and spinner in place of the
		       	// peak ones.
		       	case R.id.rbRectifierKnownVrms:
		       		if(ioutRadio.isChecked()) {
			       		enterValuesLabel.setVisibility(View.VISIBLE);
			       		enterValuesLabel.setText(enterValuesText);
						vpeakLabel.setVisibility(View.GONE);			
						vrmsLabel.setVisibility(View.VISIBLE);
						rlLabel.setVisibility(View.VISIBLE);
						vpeakEdit.setVisibility(View.GONE);
						vrmsEdit.setVisibility(View.VISIBLE);
						rlEdit.setVisibility(View.VISIBLE);
						vpeakSpinner.setVisibility(View.GONE);
						vrmsSpinner.setVisibility(View.VISIBLE);
						rlSpinner.setVisibility(View.VISIBLE);	
			       		}
			       		else {
			       			enterValuesLabel.setVisibility(View.VISIBLE);
				       		enterValuesLabel.setText(enterValueText);
							vpeakLabel.setVisibility(View.GONE);			
							vrmsLabel.setVisibility(View.VISIBLE);
							rlLabel.setVisibility(View.GONE);
							vpeakEdit.setVisibility(View.GONE);
							vrmsEdit.setVisibility(View.VISIBLE);
							rlEdit.setVisibility(View.GONE);
							vpeakSpinner.setVisibility(View.GONE);
							vrmsSpinner.setVisibility(View.VISIBLE);
							rlSpinner.setVisibility(View.GONE);
			       		}
						updateKeyboardVisibility();
						clearInputs();
			       		break;
			
		       	default:			       
				        break;      	
		        }
	
}
	

	/**
	 * Handles every button. With the device keyboard, only the calc and clear buttons matter. With
	 * the on-screen keypad, each key first appends its digit or dot to the focused field, and an
	 * ID switch then handles backspace, sign, calc and clear. Both branches test the same flag, so
	 * only one runs per click.
	 */
	@Override
	public void onClick(View v) {
		
		// Device-keyboard path. The keypad is hidden in this mode, so only the two basic buttons
		// have cases here.
		if(useDeviceKeyboard) {
        	switch(v.getId())
        	{
        	case R.id.bBasicCalc:       		
       		
        		// Secondary peak depends on no rectifier or known value, so it is tested alone.
        		// Each block after it tests a rectifier, a calculation type and a known value.
        		// They are independent ifs, so every block whose three radios are all checked
        		// runs. If a step is still unchosen, none runs and the answer rows stay unchanged.
        		if (vpeakRadio.isChecked()) {
        			calcSecondaryPeakFromVrms();          	       	   
           }  
           /**
        	* Start Region: Calc Bridge
        	*/      
          
         if (bridgeRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVpeakRadio.isChecked()) {
        	  calcBridgePivFromVpeak();
          }  
          
         if (bridgeRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVrmsRadio.isChecked()) {
        	  calcBridgePivFromVrms();   
         }        
        
         if (bridgeRadio.isChecked() && voutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
        	  calcBridgeOutputFromVpeak();
         }        
        
         if (bridgeRadio.isChecked() && voutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
        	  calcBridgeOutputFromVrms();
         }        
        
         if (bridgeRadio.isChecked() && ioutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
        	  calcBridgeCurrentFromVpeak();
         }        
        
         if (bridgeRadio.isChecked() && ioutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
        	  calcBridgeCurrentFromVrms();
          }      
        
         /**
        	* Start Region: Calc Center Tap
        	*/ 
         if (fullWaveCenterTapRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVpeakRadio.isChecked()) {
       	  calcCenterTapPivFromVpeak();    
        } 
         
        if (fullWaveCenterTapRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVrmsRadio.isChecked()) {
       	  calcCenterTapPivFromVrms();    
        } 
        
        if (fullWaveCenterTapRadio.isChecked() && voutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
       	  calcCenterTapOutputFromVpeak();    
        } 
               
        if (fullWaveCenterTapRadio.isChecked() && voutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
       	  calcCenterTapOutputFromVrms();    
        } 
                
        if (fullWaveCenterTapRadio.isChecked() && ioutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
       	  calcCenterTapCurrentFromVpeak();    
        } 
               
        if (fullWaveCenterTapRadio.isChecked() && ioutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
       	  calcCenterTapCurrentFromVrms();    
        }         
        
        /**
    	* Start Region: Calc Half Wave
    	*/          
        if (halfWaveRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVpeakRadio.isChecked()) {
        	  calcHalfWavePivFromVpeak();    
        } 
         
        if (halfWaveRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVrmsRadio.isChecked()) {
        	  calcHalfWavePivFromVrms();    
        } 
               
        if (halfWaveRadio.isChecked() && voutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
        	  calcHalfWaveOutputFromVpeak();    
        } 
              
        if (halfWaveRadio.isChecked() && voutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
        	  calcHalfWaveOutputFromVrms();   
        } 
               
        if (halfWaveRadio.isChecked() && ioutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
        	  calcHalfWaveCurrentFromVpeak();    
        } 
         
        if (halfWaveRadio.isChecked() && ioutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
        	  calcHalfWaveCurrentFromVrms(); 
        } 
               
        // This break ends the calc case; without it, execution would fall into the clear case and
        // wipe the result just shown.
        break;          
                        
               // Clear wipes the inputs and answers but keeps every radio choice and the visible
               // fields.
               case R.id.bBasicClear:       		
        		  clearInputs();               
        		break;
        		
        		
              default:
            	  break;          
                 }
        	}
		
			// Keypad path. Any exception in it, including a click when no field has been focused
			// yet, ends in the select-known-value toast.
			if(!useDeviceKeyboard) {
			try {
		    	// The cast holds because every view this fragment registers for clicks is a
		    	// Button.
		    	String buttonText = ((Button) v).getText().toString();
		    	
    	
		    		 // Picks the target field from the current focus. onTouch requests focus on a
		    		 // tapped field, so this normally follows the last tap; if no field has focus,
		    		 // the previous target is kept.
		    		 if(vpeakEdit.hasFocus()) 
		    			 focusedEdit = vpeakEdit;
	    		 
		    		 if(vrmsEdit.hasFocus()) 
		    			 focusedEdit = vrmsEdit;
	    		 
		    		 if(rlEdit.hasFocus()) 
		    			 focusedEdit = rlEdit;
			    			    
		    		 // editContent is the field's live Editable, so the backspace delete below
		    		 // changes the field directly.
		    		 Editable editContent = focusedEdit.getText();
		    		 String origText = editContent.toString();
		    		 		    		
		    		 // make sure buttonText is a digit or special character
		    		     if("0123456789.".contains(buttonText)) {

		    		        // String.contains tests for a substring, so single digits and the dot
		    		        // pass, while any key whose text is not a substring of that string is
		    		        // ignored here. A second decimal point is rejected when the field
		    		        // already holds one.
		    		        if (!(buttonText.equals(".") && origText.contains("."))) {
		    		        	
		    		        	// test if we have an allowed character
		    		            if("0123456789.".contains(buttonText)) {	 
		    		               // append adds to the end of the text, whatever the cursor
		    		               // position.
		    		               focusedEdit.append(buttonText);
		    		            }
		    		         }
		    		     }
				           
            switch(v.getId())
            {
	            
	            case R.id.bNSKBBack:   
	            	// Deletes the character just before the cursor. At position 0, or at -1 when
	            	// there is no selection, nothing is removed.
	            	int selection = focusedEdit.getSelectionStart();
	            	if (editContent!= null && selection > 0)  {	         
	            	// delete selected character
	            	editContent.delete(selection - 1, selection); 
	            	}
	            	
	            break;
		           
	            case R.id.bNSKBSign:   
	            	
	            	// Toggles a leading minus: it removes the minus if present and otherwise adds
	            	// one. Empty text and the exact text "0" are left unchanged. Afterwards the
	            	// cursor moves to the end so that further keys append after the number.
	            	String text=focusedEdit.getText().toString();
	            	int length=text.length();
	            	String unsigned = null;
	            	
	               if(length>0)
	               {
	                 try
	                {
	                 if (!text.equals("0"))
	                 {
	                  if(text.charAt(0) =='-')  {                   
	                   unsigned = text.subSequence(1, length).toString();
	                   focusedEdit.setText(unsigned);
	                   }
	                  
	                   else  {
	                   focusedEdit.setText("-"+ text);
	                   }     
	                  focusedEdit.setSelection(focusedEdit.length());
	                 }
	                   
	                
	             }
	         catch(IndexOutOfBoundsException e)
	          {
	                
	                }
	             }       
                      		        	
	            	break;

		            // Same dispatch as the device-keyboard calc button, triggered from the
		            // keypad's own calc key.
		            case R.id.bNSKBCalc:   
		            	
		            if (vpeakRadio.isChecked()) {         		
		               	   calcSecondaryPeakFromVrms();          	       	   
		              }  
		              /**
		            	* Start Region: Calc Bridge
		            	*/       	       
		             if (bridgeRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		            	  calcBridgePivFromVpeak();   
		             }       	       
		            
		             if (bridgeRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		            	  calcBridgePivFromVrms();   
		             }          
		            
		             if (bridgeRadio.isChecked() && voutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		            	  calcBridgeOutputFromVpeak();   
		             }          
		            
		             if (bridgeRadio.isChecked() && voutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		            	  calcBridgeOutputFromVrms();   
		             }          
		            
		             if (bridgeRadio.isChecked() && ioutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		            	  calcBridgeCurrentFromVpeak();   
		             }          
		            
		             if (bridgeRadio.isChecked() && ioutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		            	  calcBridgeCurrentFromVrms();   
		              }
		            
		             /**
		            	* Start Region: Calc Center Tap
		            	*/         
		             if (fullWaveCenterTapRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		           	  calcCenterTapPivFromVpeak();    
		            } 
		             
		            if (fullWaveCenterTapRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		           	  calcCenterTapPivFromVrms();    
		            } 
		            
		            if (fullWaveCenterTapRadio.isChecked() && voutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		           	  calcCenterTapOutputFromVpeak();    
		            } 
		                   
		            if (fullWaveCenterTapRadio.isChecked() && voutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		           	  calcCenterTapOutputFromVrms();    
		            } 
		                    
		            if (fullWaveCenterTapRadio.isChecked() && ioutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		           	  calcCenterTapCurrentFromVpeak();    
		            } 
		                   
		            if (fullWaveCenterTapRadio.isChecked() && ioutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		           	  calcCenterTapCurrentFromVrms();    
		            }         
		            
		            /**
		        	* Start Region: Calc Half Wave
		        	*/          
		            if (halfWaveRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		            	  calcHalfWavePivFromVpeak();    
		            } 
		             
		            if (halfWaveRadio.isChecked() && vpeakInverseRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		            	  calcHalfWavePivFromVrms();    
		            } 
		                   
		            if (halfWaveRadio.isChecked() && voutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		            	  calcHalfWaveOutputFromVpeak();    
		            } 
		                  
		            if (halfWaveRadio.isChecked() && voutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		            	  calcHalfWaveOutputFromVrms();   
		            } 
		                   
		            if (halfWaveRadio.isChecked() && ioutRadio.isChecked()  && knownVpeakRadio.isChecked()) {
		            	  calcHalfWaveCurrentFromVpeak();    
		            } 
		             
		            if (halfWaveRadio.isChecked() && ioutRadio.isChecked()  && knownVrmsRadio.isChecked()) {
		            	  calcHalfWaveCurrentFromVrms(); 
		            } 
		                   
		            // As in the device-keyboard branch, this break keeps the clear case below from
		            // wiping the new result.
		            break;          
		                            
		                   // Keypad clear behaves like bBasicClear: inputs and answers are wiped
		                   // and the choices are kept.
		                   case R.id.bNSKBClear:       		
		            		  clearInputs();               
		            		break;		                
		           
	            }	           
			 }
			
			catch (Exception e) {
		    	Toast.makeText(context, getString(R.string.select_known_value), android.widget.Toast.LENGTH_LONG).show();
		    	
			}
		}
	}	

	/**
	 * Lets the keypad fields take taps without raising the soft keyboard. The input type is set to
	 * TYPE_NULL while the field handles the touch, so the field can still place its cursor, and is
	 * then restored so the field keeps its numeric type. The field then takes focus so onClick
	 * targets it, and the cursor moves to the end. Returning true consumes the event in every
	 * case.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		
		EditText lastFocus;
		int inType;
		
		switch(v.getId()) {
		
		case R.id.etRectifierVpeak: 
    		 inType = vpeakEdit.getInputType();  // backup the input type
    		 vpeakEdit.setInputType(InputType.TYPE_NULL);  // disable soft input
    		 vpeakEdit.onTouchEvent(me);
    		 vpeakEdit.setInputType(inType); // restore input type
    		 vpeakEdit.requestFocus();
    		 lastFocus = vpeakEdit;
    		 break;
    		 
		case R.id.etRectifierRl: 
   		 inType = rlEdit.getInputType();  // backup the input type
   		 rlEdit.setInputType(InputType.TYPE_NULL);  // disable soft input
   		 rlEdit.onTouchEvent(me);
   		 rlEdit.setInputType(inType); // restore input type
   		 rlEdit.requestFocus();
   		 lastFocus = rlEdit;
   		 break;
   		 
		case R.id.etRectifierVrms: 
   		 inType = vrmsEdit.getInputType();  // backup the input type
   		 vrmsEdit.setInputType(InputType.TYPE_NULL);  // disable soft input
   		 vrmsEdit.onTouchEvent(me);
   		 vrmsEdit.setInputType(inType); // restore input type
   		 vrmsEdit.requestFocus();
   		 lastFocus = vrmsEdit;
   		 break;
    		        		 		 
		// initViews registers only the three inputs for touch, so this branch consumes the event
		// without acting.
		default:
			return true;
			
	}
		// The cursor goes to the end because the keypad always appends there.
		lastFocus.setSelection(lastFocus.getText().length());
		return true;
	}


	/**
	 * Inflates with attachToRoot false because the fragment system adds the returned view itself.
	 * initViews must come after the inflate, since it looks up every widget in rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.recitifiers, container,
				false);
		initViews();
		return rootView;
	}
}
