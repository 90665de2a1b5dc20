/*
 * Solves an inverting summing amplifier for either its output voltage or its feedback resistance,
 * over two to ten pairs of input voltage and input resistor. onCreateView inflates the layout, and
 * bindViews wires every label, field, unit spinner and button to this fragment, which acts as its
 * own click, touch and radio listener. The radio group chooses which quantity is solved and clears
 * all entries. The add and remove buttons move inputCount, and updateRowVisibility shows rows up
 * to that count. Each calculation reads the visible fields, scales each one by its spinner's
 * multiplier, applies Vout = -Rf·Σ(Vi/Ri) or its rearrangement for Rf, and writes the formatted
 * answer into the answer row. Entry comes either from the device keyboard with plain calc and
 * clear buttons, or from an in-layout keypad whose keys edit whichever field last had focus.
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
import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.R;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * The fragment is the listener for its own views. onTouch is attached to every numeric field, but
 * only in keypad mode. onCheckedChanged is attached to the mode radio group, and onClick to the
 * add, remove, calc, clear and keypad buttons. Because one object receives events from many
 * sources, each handler switches on the view id or the checked id to tell them apart.
 */
public class AmpInvSumFragment extends Fragment implements
		View.OnTouchListener, RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {

	/**
	 * Root of the inflated layout. bindViews finds every other view through it, so it must be set
	 * before bindViews runs.
	 */
	private View rootView;
	/**
	 * Labels for the count, the prompt, Vout, Rf, each numbered Vn and Rn row, and the three parts
	 * of the answer. The numbered labels are shown or hidden together with their fields and
	 * spinners.
	 */
	private TextView inputsCountLabel, enterValuesLabel, voutLabel, rfLabel, v1Label,
			r1Label, v2Label, r2Label, v3Label, r3Label, v4Label, r4Label,
			v5Label, r5Label, v6Label, r6Label, v7Label, r7Label, v8Label,
			r8Label, v9Label, r9Label, v10Label, r10Label, answerNameLabel,
			answerValueLabel, answerSymbolLabel;
	/**
	 * Numeric entry fields. The Vn and Rn fields are read only up to inputCount, so text left in
	 * hidden rows is ignored until those rows are shown again. voutInput is read only when solving
	 * for Rf, and rfInput only when solving for Vout.
	 */
	private EditText voutInput, rfInput, v1Input, r1Input, v2Input, r2Input, v3Input,
			r3Input, v4Input, r4Input, v5Input, r5Input, v6Input, r6Input,
			v7Input, r7Input, v8Input, r8Input, v9Input, r9Input, v10Input,
			r10Input;
	/**
	 * Target of the keypad keys. It is set from whichever field has focus at each keypad click and
	 * otherwise keeps its previous value. It stays null until some field has had focus during a
	 * keypad click.
	 */
	private EditText focusedInput;
	/**
	 * Unit spinners, paired one to one with the fields above. The voltage spinners share one
	 * adapter and the resistance spinners another. Each spinner's selection is turned into the
	 * multiplier applied to its field's parsed number.
	 */
	private Spinner voutUnit, rfUnit, v1Unit, r1Unit, v2Unit, r2Unit, v3Unit, r3Unit,
			v4Unit, r4Unit, v5Unit, r5Unit, v6Unit, r6Unit, v7Unit, r7Unit,
			v8Unit, r8Unit, v9Unit, r9Unit, v10Unit, r10Unit;
	/**
	 * Strings loaded from resources in bindViews. The first is the toast shown when any required
	 * field fails to parse, and the second is the symbol appended after the prefix of a resistance
	 * answer.
	 */
	private String enterAllFieldsMessage, ohmSymbol;
	/**
	 * Mode radios. The calc paths test isChecked on each radio instead of keeping the mode in a
	 * field, so the radio state alone decides which formula runs.
	 */
	private RadioButton vOutRadio, rfRadio;
	/**
	 * calcButton and clearButton serve device-keyboard mode and are hidden in keypad mode. Add and
	 * remove change inputCount by one, and updateRowVisibility enables or disables them to keep
	 * the count between 2 and 10.
	 */
	private Button calcButton, clearButton, addButton, removeButton;
	/**
	 * Row that holds the answer. Its background switches to the highlight drawable after a result
	 * and to no background after clearing.
	 */
	private TableRow answerRow;
	/**
	 * inputCount starts at 2, which matches the two rows showInputs always reveals and the
	 * disabled remove button set in bindViews. It selects both the switch case in each calculation
	 * and the rows shown. highlightColor holds a drawable resource id, and plainBackground holds
	 * 0.
	 */
	private int inputCount = 2,highlightColor,plainBackground;

	/**
	 * In-layout keypad. It is hidden at bind time and shown only when a mode is chosen while
	 * keypad mode is active.
	 */
	private TableLayout keyboardTable;
	/**
	 * Formatter rebuilt from each new answer. Its signed text fills the value label, and its
	 * prefix goes in front of the unit symbol.
	 */
	private SiFullPrefix resultFormatter;
	/**
	 * Reassigned for every spinner that is read. Each construction takes one spinner, and only its
	 * getMultiplier result is kept, in a factor field or local.
	 */
	private SiPrefixMultiplier valueReader;
	/**
	 * Read once from shared preferences in bindViews, with true as the default. It decides whether
	 * touch listeners are attached, which buttons are visible, and which branch of onClick handles
	 * a click.
	 */
	private boolean useDeviceKeyboard;

	/**
	 * Inputs and results after scaling by their unit multipliers. rf and scaledVout are an input
	 * or an output depending on the mode. All values persist between calculations until a later
	 * case overwrites them.
	 */
	private double scaledVout, scaledV1, scaledV2, scaledV3, scaledV4,
			scaledV5, scaledV6, scaledV7, scaledV8, scaledV9, scaledV10, rf,
			scaledR1, scaledR2, scaledR3, scaledR4, scaledR5, scaledR6,
			scaledR7, scaledR8, scaledR9, scaledR10;
	/**
	 * Multipliers for each numbered voltage and resistor. They are refreshed from the spinners at
	 * the start of every case, before the matching text is parsed, so a spinner changed since the
	 * last run is honoured.
	 */
	private double v1Factor, v2Factor, v3Factor, v4Factor, v5Factor, v6Factor, v7Factor,
			v8Factor, v9Factor, v10Factor, r1Factor, r2Factor, r3Factor, r4Factor, r5Factor,
			r6Factor, r7Factor, r8Factor, r9Factor, r10Factor;

	/**
	 * Calculate Output voltage.
	 */
	private void calculateVout() {

		// Every parse and division sits in one try. An empty or malformed field anywhere makes
		// Double.parseDouble throw, the answer labels keep their previous text, and the toast asks
		// for all fields. Division by a zero resistance does not throw under double arithmetic. It
		// yields an infinite or NaN value that is passed on to the formatter.
		try {

			// input multipliers entered
			switch (inputCount) {
			// Each case reads exactly inputCount voltage and resistor pairs plus Rf, sums the
			// branch currents Vi/Ri, and multiplies the sum by -Rf. Example with scaled values V1
			// = 1, R1 = 10000, V2 = 2, R2 = 20000 and Rf = 10000: the currents are 1e-4 + 1e-4 =
			// 2e-4, and -10000 × 2e-4 = -2, so Vout is -2 volts.
			case 2:

				// All multipliers are fetched first and the texts parsed after. Each scaled value
				// is the typed number times its spinner's multiplier. For example, 4.7 typed with
				// a multiplier of 1000 becomes 4700 before it enters the formula.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				// rfFactor is declared in this case, but its scope spans the whole switch. Each
				// later case assigns it before use, as Java's definite-assignment rule requires,
				// so moving this declaration into a braced block would leave the later cases
				// without it.
				double rfFactor = (valueReader = new SiPrefixMultiplier(
						this.rfUnit)).getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();

				// Double.parseDouble accepts a leading minus from the sign key and a single
				// decimal point. It throws on an empty field, which sends control to the catch
				// before any answer is written.
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				// rf is a field, so its scaled value stays available after this call. calculateRf
				// writes the same field when solving in the other mode.
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;

				// calculate Vout
				this.scaledVout = -rf * (scaledV1 / scaledR1 + scaledV2 / scaledR2);

				// Without this break, control would fall into case 3 and also read the third row,
				// which throws if that field is empty.
				break;

			// input multipliers entered
			case 3:

				// Three inputs use the same steps as case 2 with V3 and R3 added, so the formula
				// gains the V3/R3 term. Fields beyond the third row are not read even if they hold
				// text.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				// Reuses the rfFactor declared in case 2.
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3);

				break;

			// input multipliers entered
			case 4:

				// Four inputs extend the pattern by V4 and R4. Each case recomputes all of its own
				// factors instead of reusing values left by an earlier run with another count.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4);

				break;

			// input multipliers entered
			case 5:

				// Five inputs. Each case writes out its rows, so a change to how one row is read
				// must be repeated in every case up to ten, and again in calculateRf.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5);

				break;

			// input multipliers entered
			case 6:

				// Six inputs, V1 to V6 over R1 to R6. The factor and scaled fields for rows above
				// six keep values from any earlier calculation with more rows, but this case does
				// not use them.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6);

				break;

			// input multipliers entered
			case 7:

				// Seven inputs. The sum adds seven Vi/Ri currents before the -Rf scaling.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7);

				break;

			// input multipliers entered
			case 8:

				// Eight inputs, with the same order of multipliers first and parses second.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.v8Factor = (valueReader = new SiPrefixMultiplier(this.v8Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();
				this.r8Factor = (valueReader = new SiPrefixMultiplier(this.r8Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledV8 = Double.parseDouble(v8Input.getText().toString())
						* v8Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;
				this.scaledR8 = Double.parseDouble(r8Input.getText().toString())
						* r8Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7 + scaledV8 / scaledR8);

				break;

			// input multipliers entered
			case 9:

				// Nine inputs. The ninth term sits on the last continuation line of the formula.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.v8Factor = (valueReader = new SiPrefixMultiplier(this.v8Unit))
						.getMultiplier();
				this.v9Factor = (valueReader = new SiPrefixMultiplier(this.v9Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();
				this.r8Factor = (valueReader = new SiPrefixMultiplier(this.r8Unit))
						.getMultiplier();
				this.r9Factor = (valueReader = new SiPrefixMultiplier(this.r9Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledV8 = Double.parseDouble(v8Input.getText().toString())
						* v8Factor;
				this.scaledV9 = Double.parseDouble(v9Input.getText().toString())
						* v9Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;
				this.scaledR8 = Double.parseDouble(r8Input.getText().toString())
						* r8Factor;
				this.scaledR9 = Double.parseDouble(r9Input.getText().toString())
						* r9Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7 + scaledV8 / scaledR8
								+ scaledV9 / scaledR9);

				break;

			// input multipliers entered
			case 10:

				// Ten inputs, the largest count the add button allows, because updateRowVisibility
				// disables add once inputCount exceeds 9.
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.v8Factor = (valueReader = new SiPrefixMultiplier(this.v8Unit))
						.getMultiplier();
				this.v9Factor = (valueReader = new SiPrefixMultiplier(this.v9Unit))
						.getMultiplier();
				this.v10Factor = (valueReader = new SiPrefixMultiplier(this.v10Unit))
						.getMultiplier();
				rfFactor = (valueReader = new SiPrefixMultiplier(this.rfUnit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();
				this.r8Factor = (valueReader = new SiPrefixMultiplier(this.r8Unit))
						.getMultiplier();
				this.r9Factor = (valueReader = new SiPrefixMultiplier(this.r9Unit))
						.getMultiplier();
				this.r10Factor = (valueReader = new SiPrefixMultiplier(this.r10Unit))
						.getMultiplier();

				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledV8 = Double.parseDouble(v8Input.getText().toString())
						* v8Factor;
				this.scaledV9 = Double.parseDouble(v9Input.getText().toString())
						* v9Factor;
				this.scaledV10 = Double.parseDouble(v10Input.getText().toString())
						* v10Factor;
				this.rf = Double.parseDouble(rfInput.getText().toString())
						* rfFactor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;
				this.scaledR8 = Double.parseDouble(r8Input.getText().toString())
						* r8Factor;
				this.scaledR9 = Double.parseDouble(r9Input.getText().toString())
						* r9Factor;
				this.scaledR10 = Double.parseDouble(r10Input.getText().toString())
						* r10Factor;

				// calculate Vout
				this.scaledVout = -rf
						* (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7 + scaledV8 / scaledR8
								+ scaledV9 / scaledR9 + scaledV10 / scaledR10);

				break;

			// Reached only if inputCount lies outside 2 to 10. The enabling and disabling of add
			// and remove keeps the count out of this range during normal clicks.
			default:
				break;
			}

			// display result
			resultFormatter = new SiFullPrefix(scaledVout);
			// The answer is written only when every parse in the chosen case succeeded. The unit
			// label is the formatter's prefix followed by V.
			answerNameLabel.setText("Vout =");
			answerValueLabel.setText(resultFormatter.signedText());
			answerSymbolLabel.setText(resultFormatter.getPrefix() + "V");
			// The highlight follows a successful result only; clearInputs removes it.
			highlightAnswer();

		} catch (Exception e) {
			// display error
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Calculate Feedback resistor (Rf).
	 */
	private void calculateRf() {

		// Solves the same relation for Rf, as Rf = -Vout / Σ(Vi/Ri). A parse failure goes to the
		// catch and produces the toast. A divisor of zero, for example when V1 and V2 are both 0,
		// divides by zero in double arithmetic and produces an infinite or NaN value instead of an
		// exception.
		try {

			// input multipliers entered
			switch (inputCount) {
			// Example with two inputs and scaled values Vout = -2, V1 = 1, R1 = 10000, V2 = 2, R2
			// = 20000. The sum is 1e-4 + 1e-4 = 2e-4, and -(-2) / 2e-4 = 10000, so Rf is 10000
			// ohms. The sign of the result follows the signs of Vout and of the sum.
			case 2:

				// voutFactor, like rfFactor in calculateVout, is declared in the first case and
				// assigned in every later one before use.
				double voutFactor = (valueReader = new SiPrefixMultiplier(
						this.voutUnit)).getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();

				// Vout is read here instead of rf. rfInput is not read in this mode, so it may be
				// hidden and empty.
				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;

				// calculate Rf
				this.rf = -scaledVout / (scaledV1 / scaledR1 + scaledV2 / scaledR2);

				// This break keeps the case from falling into the three-input reads, which would
				// throw on an empty third row.
				break;

			// input multipliers entered
			case 3:

				// Three inputs. The divisor gains the V3/R3 term, and the numerator is still
				// -Vout.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3);

				break;

			// input multipliers entered
			case 4:

				// Four inputs, in the same order: all factors, then Vout and the rows, then the
				// division.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4);

				break;

			// input multipliers entered
			case 5:

				// Five inputs. As in calculateVout, each row's read is written out in every case.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5);

				break;

			// input multipliers entered
			case 6:

				// Six inputs. A negative Vout with positive inputs and resistors gives a positive
				// Rf.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6);

				break;

			// input multipliers entered
			case 7:

				// Seven inputs. The divisor sums seven branch currents.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7);

				break;

			// input multipliers entered
			case 8:

				// Eight inputs. Rows nine and ten are not read even if they hold values.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.v8Factor = (valueReader = new SiPrefixMultiplier(this.v8Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();
				this.r8Factor = (valueReader = new SiPrefixMultiplier(this.r8Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledV8 = Double.parseDouble(v8Input.getText().toString())
						* v8Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;
				this.scaledR8 = Double.parseDouble(r8Input.getText().toString())
						* r8Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7 + scaledV8 / scaledR8);

				break;

			// input multipliers entered
			case 9:

				// Nine inputs, with the ninth term on the continuation line.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.v8Factor = (valueReader = new SiPrefixMultiplier(this.v8Unit))
						.getMultiplier();
				this.v9Factor = (valueReader = new SiPrefixMultiplier(this.v9Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();
				this.r8Factor = (valueReader = new SiPrefixMultiplier(this.r8Unit))
						.getMultiplier();
				this.r9Factor = (valueReader = new SiPrefixMultiplier(this.r9Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledV8 = Double.parseDouble(v8Input.getText().toString())
						* v8Factor;
				this.scaledV9 = Double.parseDouble(v9Input.getText().toString())
						* v9Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;
				this.scaledR8 = Double.parseDouble(r8Input.getText().toString())
						* r8Factor;
				this.scaledR9 = Double.parseDouble(r9Input.getText().toString())
						* r9Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7 + scaledV8 / scaledR8
								+ scaledV9 / scaledR9);

				break;

			// input multipliers entered
			case 10:

				// Ten inputs, the most that the row controls allow.
				voutFactor = (valueReader = new SiPrefixMultiplier(this.voutUnit))
						.getMultiplier();
				this.v1Factor = (valueReader = new SiPrefixMultiplier(this.v1Unit))
						.getMultiplier();
				this.v2Factor = (valueReader = new SiPrefixMultiplier(this.v2Unit))
						.getMultiplier();
				this.v3Factor = (valueReader = new SiPrefixMultiplier(this.v3Unit))
						.getMultiplier();
				this.v4Factor = (valueReader = new SiPrefixMultiplier(this.v4Unit))
						.getMultiplier();
				this.v5Factor = (valueReader = new SiPrefixMultiplier(this.v5Unit))
						.getMultiplier();
				this.v6Factor = (valueReader = new SiPrefixMultiplier(this.v6Unit))
						.getMultiplier();
				this.v7Factor = (valueReader = new SiPrefixMultiplier(this.v7Unit))
						.getMultiplier();
				this.v8Factor = (valueReader = new SiPrefixMultiplier(this.v8Unit))
						.getMultiplier();
				this.v9Factor = (valueReader = new SiPrefixMultiplier(this.v9Unit))
						.getMultiplier();
				this.v10Factor = (valueReader = new SiPrefixMultiplier(this.v10Unit))
						.getMultiplier();
				this.r1Factor = (valueReader = new SiPrefixMultiplier(this.r1Unit))
						.getMultiplier();
				this.r2Factor = (valueReader = new SiPrefixMultiplier(this.r2Unit))
						.getMultiplier();
				this.r3Factor = (valueReader = new SiPrefixMultiplier(this.r3Unit))
						.getMultiplier();
				this.r4Factor = (valueReader = new SiPrefixMultiplier(this.r4Unit))
						.getMultiplier();
				this.r5Factor = (valueReader = new SiPrefixMultiplier(this.r5Unit))
						.getMultiplier();
				this.r6Factor = (valueReader = new SiPrefixMultiplier(this.r6Unit))
						.getMultiplier();
				this.r7Factor = (valueReader = new SiPrefixMultiplier(this.r7Unit))
						.getMultiplier();
				this.r8Factor = (valueReader = new SiPrefixMultiplier(this.r8Unit))
						.getMultiplier();
				this.r9Factor = (valueReader = new SiPrefixMultiplier(this.r9Unit))
						.getMultiplier();
				this.r10Factor = (valueReader = new SiPrefixMultiplier(this.r10Unit))
						.getMultiplier();

				this.scaledVout = Double.parseDouble(voutInput.getText()
						.toString()) * voutFactor;
				this.scaledV1 = Double.parseDouble(v1Input.getText().toString())
						* v1Factor;
				this.scaledV2 = Double.parseDouble(v2Input.getText().toString())
						* v2Factor;
				this.scaledV3 = Double.parseDouble(v3Input.getText().toString())
						* v3Factor;
				this.scaledV4 = Double.parseDouble(v4Input.getText().toString())
						* v4Factor;
				this.scaledV5 = Double.parseDouble(v5Input.getText().toString())
						* v5Factor;
				this.scaledV6 = Double.parseDouble(v6Input.getText().toString())
						* v6Factor;
				this.scaledV7 = Double.parseDouble(v7Input.getText().toString())
						* v7Factor;
				this.scaledV8 = Double.parseDouble(v8Input.getText().toString())
						* v8Factor;
				this.scaledV9 = Double.parseDouble(v9Input.getText().toString())
						* v9Factor;
				this.scaledV10 = Double.parseDouble(v10Input.getText().toString())
						* v10Factor;
				this.scaledR1 = Double.parseDouble(r1Input.getText().toString())
						* r1Factor;
				this.scaledR2 = Double.parseDouble(r2Input.getText().toString())
						* r2Factor;
				this.scaledR3 = Double.parseDouble(r3Input.getText().toString())
						* r3Factor;
				this.scaledR4 = Double.parseDouble(r4Input.getText().toString())
						* r4Factor;
				this.scaledR5 = Double.parseDouble(r5Input.getText().toString())
						* r5Factor;
				this.scaledR6 = Double.parseDouble(r6Input.getText().toString())
						* r6Factor;
				this.scaledR7 = Double.parseDouble(r7Input.getText().toString())
						* r7Factor;
				this.scaledR8 = Double.parseDouble(r8Input.getText().toString())
						* r8Factor;
				this.scaledR9 = Double.parseDouble(r9Input.getText().toString())
						* r9Factor;
				this.scaledR10 = Double.parseDouble(r10Input.getText().toString())
						* r10Factor;

				// calculate Rf
				this.rf = -scaledVout
						/ (scaledV1 / scaledR1 + scaledV2 / scaledR2 + scaledV3 / scaledR3 + scaledV4 / scaledR4
								+ scaledV5 / scaledR5 + scaledV6 / scaledR6 + scaledV7 / scaledR7 + scaledV8 / scaledR8
								+ scaledV9 / scaledR9 + scaledV10 / scaledR10);

				break;

			// Reached only for an inputCount outside 2 to 10.
			default:
				break;
			}

			// display result
			resultFormatter = new SiFullPrefix(rf);
			// The unit label is the formatter's prefix followed by the ohm symbol loaded from
			// resources in bindViews.
			answerNameLabel.setText("Rf =");
			answerValueLabel.setText(resultFormatter.signedText());
			answerSymbolLabel.setText(resultFormatter.getPrefix() + ohmSymbol);
			highlightAnswer();

		} catch (Exception e) {
			// display error
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clear all user input fields
	 */
	private void clearInputs() {

		// Every field is reset, not only the visible ones, so rows hidden by removing inputs also
		// come back empty when they are shown again.
		voutInput.setText("");
		v1Input.setText("");
		v2Input.setText("");
		v3Input.setText("");
		v4Input.setText("");
		v5Input.setText("");
		v6Input.setText("");
		v7Input.setText("");
		v8Input.setText("");
		v9Input.setText("");
		v10Input.setText("");
		rfInput.setText("");
		r1Input.setText("");
		r2Input.setText("");
		r3Input.setText("");
		r4Input.setText("");
		r5Input.setText("");
		r6Input.setText("");
		r7Input.setText("");
		r8Input.setText("");
		r9Input.setText("");
		r10Input.setText("");
		
		// Blanking all three answer labels removes the previous result together with its name and
		// unit.
		answerNameLabel.setText("");
		answerValueLabel.setText("");
		answerSymbolLabel.setText("");
		
		// Every spinner returns to position 8 of its own list. Voltage and resistance spinners use
		// different arrays, so the same index selects an entry from each spinner's own array.
		voutUnit.setSelection(8);
		v1Unit.setSelection(8);
		v2Unit.setSelection(8);
		v3Unit.setSelection(8);
		v4Unit.setSelection(8);
		v5Unit.setSelection(8);
		v6Unit.setSelection(8);
		v7Unit.setSelection(8);
		v8Unit.setSelection(8);
		v9Unit.setSelection(8);
		v10Unit.setSelection(8);
		rfUnit.setSelection(8);
		r1Unit.setSelection(8);
		r2Unit.setSelection(8);
		r3Unit.setSelection(8);
		r4Unit.setSelection(8);
		r5Unit.setSelection(8);
		r6Unit.setSelection(8);
		r7Unit.setSelection(8);
		r8Unit.setSelection(8);
		r9Unit.setSelection(8);
		r10Unit.setSelection(8);

		// A background resource id of 0 removes the background, which undoes highlightAnswer.
		answerRow.setBackgroundResource(plainBackground);

	}

	/**
	 * Highlight answer
	 */
	private void highlightAnswer() {

		// highlightColor holds a drawable id set in bindViews, so this applies a drawable rather
		// than a plain colour.
		answerRow.setBackgroundResource(highlightColor);

	}

	/**
	 * Show all user input entry fields. rows, buttons
	 */
	private void showInputs() {

		// Reveals the count label, the prompt, the first two rows, and the add and remove buttons.
		// Rows three to ten are left to updateRowVisibility, so their state follows inputCount and
		// a mode switch does not change it.
		inputsCountLabel.setVisibility(View.VISIBLE);
		enterValuesLabel.setVisibility(View.VISIBLE);

		v1Label.setVisibility(View.VISIBLE);
		r1Label.setVisibility(View.VISIBLE);
		v2Label.setVisibility(View.VISIBLE);
		r2Label.setVisibility(View.VISIBLE);

		v1Input.setVisibility(View.VISIBLE);
		r1Input.setVisibility(View.VISIBLE);
		v2Input.setVisibility(View.VISIBLE);
		r2Input.setVisibility(View.VISIBLE);
		
		v1Unit.setVisibility(View.VISIBLE);
		r1Unit.setVisibility(View.VISIBLE);
		v2Unit.setVisibility(View.VISIBLE);
		r2Unit.setVisibility(View.VISIBLE);

		// These calls make the buttons visible only. Their enabled state comes from bindViews and
		// updateRowVisibility.
		addButton.setVisibility(View.VISIBLE);
		removeButton.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Set keyboard visibility
	 */
	private void updateKeyboardVisibility() {
		
		// Device-keyboard mode hides the keypad and shows the plain calc and clear buttons. Keypad
		// mode does the reverse, because the keypad has its own calc and clear keys.
		if (useDeviceKeyboard) {
	
			keyboardTable.setVisibility(View.GONE);

			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);

		}
		
		// The two conditions are exact opposites, so exactly one block runs per call.
		if (!useDeviceKeyboard) {

			keyboardTable.setVisibility(View.VISIBLE);

			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);

		}

	}

	/**
	 * show views based on input count
	 */
	private void updateRowVisibility() {

		// The label shows the count followed by the word inputs, for example 5 inputs.
		inputsCountLabel.setText(inputCount + " inputs");

		// display add / remove buttons
		if (inputCount > 2) {
			// Remove is enabled only above two rows, and add only below ten. At 10, the third
			// check disables add, the fourth does not apply, and remove stays enabled. At 2,
			// remove is disabled and add enabled. The conditions pair off without overlap, so
			// their order does not matter.
			removeButton.setEnabled(true);
		}
		// Covers the minimum of two, where removing would drop below the two rows that showInputs
		// always displays.
		if (inputCount < 3) {
			removeButton.setEnabled(false);
		}
		// At ten the add button is disabled, which keeps inputCount from reaching 11, a count that
		// no calculation case handles.
		if (inputCount > 9) {
			addButton.setEnabled(false);
		}
		// Below ten, the add button is enabled again, so a remove from ten makes it usable again.
		if (inputCount < 10) {
			addButton.setEnabled(true);
		}

		// update views visiblities
		switch (inputCount) {
		// Each case sets all of rows three to ten explicitly, so the result does not depend on the
		// previous count. With two inputs, every optional label, field and spinner is gone.
		case 2:
			v3Label.setVisibility(View.GONE);
			r3Label.setVisibility(View.GONE);
			v4Label.setVisibility(View.GONE);
			r4Label.setVisibility(View.GONE);
			v5Label.setVisibility(View.GONE);
			r5Label.setVisibility(View.GONE);
			v6Label.setVisibility(View.GONE);
			r6Label.setVisibility(View.GONE);
			v7Label.setVisibility(View.GONE);
			r7Label.setVisibility(View.GONE);
			v8Label.setVisibility(View.GONE);
			r8Label.setVisibility(View.GONE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.GONE);
			r3Input.setVisibility(View.GONE);
			v4Input.setVisibility(View.GONE);
			r4Input.setVisibility(View.GONE);
			v5Input.setVisibility(View.GONE);
			r5Input.setVisibility(View.GONE);
			v6Input.setVisibility(View.GONE);
			r6Input.setVisibility(View.GONE);
			v7Input.setVisibility(View.GONE);
			r7Input.setVisibility(View.GONE);
			v8Input.setVisibility(View.GONE);
			r8Input.setVisibility(View.GONE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.GONE);
			r3Unit.setVisibility(View.GONE);
			v4Unit.setVisibility(View.GONE);
			r4Unit.setVisibility(View.GONE);
			v5Unit.setVisibility(View.GONE);
			r5Unit.setVisibility(View.GONE);
			v6Unit.setVisibility(View.GONE);
			r6Unit.setVisibility(View.GONE);
			v7Unit.setVisibility(View.GONE);
			r7Unit.setVisibility(View.GONE);
			v8Unit.setVisibility(View.GONE);
			r8Unit.setVisibility(View.GONE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		// Three inputs: the third row's label, field and spinner become visible, and rows four to
		// ten stay gone.
		case 3:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.GONE);
			r4Label.setVisibility(View.GONE);
			v5Label.setVisibility(View.GONE);
			r5Label.setVisibility(View.GONE);
			v6Label.setVisibility(View.GONE);
			r6Label.setVisibility(View.GONE);
			v7Label.setVisibility(View.GONE);
			r7Label.setVisibility(View.GONE);
			v8Label.setVisibility(View.GONE);
			r8Label.setVisibility(View.GONE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.GONE);
			r4Input.setVisibility(View.GONE);
			v5Input.setVisibility(View.GONE);
			r5Input.setVisibility(View.GONE);
			v6Input.setVisibility(View.GONE);
			r6Input.setVisibility(View.GONE);
			v7Input.setVisibility(View.GONE);
			r7Input.setVisibility(View.GONE);
			v8Input.setVisibility(View.GONE);
			r8Input.setVisibility(View.GONE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.GONE);
			r4Unit.setVisibility(View.GONE);
			v5Unit.setVisibility(View.GONE);
			r5Unit.setVisibility(View.GONE);
			v6Unit.setVisibility(View.GONE);
			r6Unit.setVisibility(View.GONE);
			v7Unit.setVisibility(View.GONE);
			r7Unit.setVisibility(View.GONE);
			v8Unit.setVisibility(View.GONE);
			r8Unit.setVisibility(View.GONE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		// Four inputs: rows three and four are shown. Each later case shows one more row.
		case 4:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.GONE);
			r5Label.setVisibility(View.GONE);
			v6Label.setVisibility(View.GONE);
			r6Label.setVisibility(View.GONE);
			v7Label.setVisibility(View.GONE);
			r7Label.setVisibility(View.GONE);
			v8Label.setVisibility(View.GONE);
			r8Label.setVisibility(View.GONE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.GONE);
			r5Input.setVisibility(View.GONE);
			v6Input.setVisibility(View.GONE);
			r6Input.setVisibility(View.GONE);
			v7Input.setVisibility(View.GONE);
			r7Input.setVisibility(View.GONE);
			v8Input.setVisibility(View.GONE);
			r8Input.setVisibility(View.GONE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.GONE);
			r5Unit.setVisibility(View.GONE);
			v6Unit.setVisibility(View.GONE);
			r6Unit.setVisibility(View.GONE);
			v7Unit.setVisibility(View.GONE);
			r7Unit.setVisibility(View.GONE);
			v8Unit.setVisibility(View.GONE);
			r8Unit.setVisibility(View.GONE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		case 5:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.VISIBLE);
			r5Label.setVisibility(View.VISIBLE);
			v6Label.setVisibility(View.GONE);
			r6Label.setVisibility(View.GONE);
			v7Label.setVisibility(View.GONE);
			r7Label.setVisibility(View.GONE);
			v8Label.setVisibility(View.GONE);
			r8Label.setVisibility(View.GONE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.VISIBLE);
			r5Input.setVisibility(View.VISIBLE);
			v6Input.setVisibility(View.GONE);
			r6Input.setVisibility(View.GONE);
			v7Input.setVisibility(View.GONE);
			r7Input.setVisibility(View.GONE);
			v8Input.setVisibility(View.GONE);
			r8Input.setVisibility(View.GONE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.VISIBLE);
			r5Unit.setVisibility(View.VISIBLE);
			v6Unit.setVisibility(View.GONE);
			r6Unit.setVisibility(View.GONE);
			v7Unit.setVisibility(View.GONE);
			r7Unit.setVisibility(View.GONE);
			v8Unit.setVisibility(View.GONE);
			r8Unit.setVisibility(View.GONE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		// Six inputs: rows three to six are visible and rows seven to ten are gone.
		case 6:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.VISIBLE);
			r5Label.setVisibility(View.VISIBLE);
			v6Label.setVisibility(View.VISIBLE);
			r6Label.setVisibility(View.VISIBLE);
			v7Label.setVisibility(View.GONE);
			r7Label.setVisibility(View.GONE);
			v8Label.setVisibility(View.GONE);
			r8Label.setVisibility(View.GONE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.VISIBLE);
			r5Input.setVisibility(View.VISIBLE);
			v6Input.setVisibility(View.VISIBLE);
			r6Input.setVisibility(View.VISIBLE);
			v7Input.setVisibility(View.GONE);
			r7Input.setVisibility(View.GONE);
			v8Input.setVisibility(View.GONE);
			r8Input.setVisibility(View.GONE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.VISIBLE);
			r5Unit.setVisibility(View.VISIBLE);
			v6Unit.setVisibility(View.VISIBLE);
			r6Unit.setVisibility(View.VISIBLE);
			v7Unit.setVisibility(View.GONE);
			r7Unit.setVisibility(View.GONE);
			v8Unit.setVisibility(View.GONE);
			r8Unit.setVisibility(View.GONE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		case 7:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.VISIBLE);
			r5Label.setVisibility(View.VISIBLE);
			v6Label.setVisibility(View.VISIBLE);
			r6Label.setVisibility(View.VISIBLE);
			v7Label.setVisibility(View.VISIBLE);
			r7Label.setVisibility(View.VISIBLE);
			v8Label.setVisibility(View.GONE);
			r8Label.setVisibility(View.GONE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.VISIBLE);
			r5Input.setVisibility(View.VISIBLE);
			v6Input.setVisibility(View.VISIBLE);
			r6Input.setVisibility(View.VISIBLE);
			v7Input.setVisibility(View.VISIBLE);
			r7Input.setVisibility(View.VISIBLE);
			v8Input.setVisibility(View.GONE);
			r8Input.setVisibility(View.GONE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.VISIBLE);
			r5Unit.setVisibility(View.VISIBLE);
			v6Unit.setVisibility(View.VISIBLE);
			r6Unit.setVisibility(View.VISIBLE);
			v7Unit.setVisibility(View.VISIBLE);
			r7Unit.setVisibility(View.VISIBLE);
			v8Unit.setVisibility(View.GONE);
			r8Unit.setVisibility(View.GONE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		case 8:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.VISIBLE);
			r5Label.setVisibility(View.VISIBLE);
			v6Label.setVisibility(View.VISIBLE);
			r6Label.setVisibility(View.VISIBLE);
			v7Label.setVisibility(View.VISIBLE);
			r7Label.setVisibility(View.VISIBLE);
			v8Label.setVisibility(View.VISIBLE);
			r8Label.setVisibility(View.VISIBLE);
			v9Label.setVisibility(View.GONE);
			r9Label.setVisibility(View.GONE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.VISIBLE);
			r5Input.setVisibility(View.VISIBLE);
			v6Input.setVisibility(View.VISIBLE);
			r6Input.setVisibility(View.VISIBLE);
			v7Input.setVisibility(View.VISIBLE);
			r7Input.setVisibility(View.VISIBLE);
			v8Input.setVisibility(View.VISIBLE);
			r8Input.setVisibility(View.VISIBLE);
			v9Input.setVisibility(View.GONE);
			r9Input.setVisibility(View.GONE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.VISIBLE);
			r5Unit.setVisibility(View.VISIBLE);
			v6Unit.setVisibility(View.VISIBLE);
			r6Unit.setVisibility(View.VISIBLE);
			v7Unit.setVisibility(View.VISIBLE);
			r7Unit.setVisibility(View.VISIBLE);
			v8Unit.setVisibility(View.VISIBLE);
			r8Unit.setVisibility(View.VISIBLE);
			v9Unit.setVisibility(View.GONE);
			r9Unit.setVisibility(View.GONE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		case 9:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.VISIBLE);
			r5Label.setVisibility(View.VISIBLE);
			v6Label.setVisibility(View.VISIBLE);
			r6Label.setVisibility(View.VISIBLE);
			v7Label.setVisibility(View.VISIBLE);
			r7Label.setVisibility(View.VISIBLE);
			v8Label.setVisibility(View.VISIBLE);
			r8Label.setVisibility(View.VISIBLE);
			v9Label.setVisibility(View.VISIBLE);
			r9Label.setVisibility(View.VISIBLE);
			v10Label.setVisibility(View.GONE);
			r10Label.setVisibility(View.GONE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.VISIBLE);
			r5Input.setVisibility(View.VISIBLE);
			v6Input.setVisibility(View.VISIBLE);
			r6Input.setVisibility(View.VISIBLE);
			v7Input.setVisibility(View.VISIBLE);
			r7Input.setVisibility(View.VISIBLE);
			v8Input.setVisibility(View.VISIBLE);
			r8Input.setVisibility(View.VISIBLE);
			v9Input.setVisibility(View.VISIBLE);
			r9Input.setVisibility(View.VISIBLE);
			v10Input.setVisibility(View.GONE);
			r10Input.setVisibility(View.GONE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.VISIBLE);
			r5Unit.setVisibility(View.VISIBLE);
			v6Unit.setVisibility(View.VISIBLE);
			r6Unit.setVisibility(View.VISIBLE);
			v7Unit.setVisibility(View.VISIBLE);
			r7Unit.setVisibility(View.VISIBLE);
			v8Unit.setVisibility(View.VISIBLE);
			r8Unit.setVisibility(View.VISIBLE);
			v9Unit.setVisibility(View.VISIBLE);
			r9Unit.setVisibility(View.VISIBLE);
			v10Unit.setVisibility(View.GONE);
			r10Unit.setVisibility(View.GONE);
			break;
		// Ten inputs: every optional row is visible.
		case 10:
			v3Label.setVisibility(View.VISIBLE);
			r3Label.setVisibility(View.VISIBLE);
			v4Label.setVisibility(View.VISIBLE);
			r4Label.setVisibility(View.VISIBLE);
			v5Label.setVisibility(View.VISIBLE);
			r5Label.setVisibility(View.VISIBLE);
			v6Label.setVisibility(View.VISIBLE);
			r6Label.setVisibility(View.VISIBLE);
			v7Label.setVisibility(View.VISIBLE);
			r7Label.setVisibility(View.VISIBLE);
			v8Label.setVisibility(View.VISIBLE);
			r8Label.setVisibility(View.VISIBLE);
			v9Label.setVisibility(View.VISIBLE);
			r9Label.setVisibility(View.VISIBLE);
			v10Label.setVisibility(View.VISIBLE);
			r10Label.setVisibility(View.VISIBLE);
			v3Input.setVisibility(View.VISIBLE);
			r3Input.setVisibility(View.VISIBLE);
			v4Input.setVisibility(View.VISIBLE);
			r4Input.setVisibility(View.VISIBLE);
			v5Input.setVisibility(View.VISIBLE);
			r5Input.setVisibility(View.VISIBLE);
			v6Input.setVisibility(View.VISIBLE);
			r6Input.setVisibility(View.VISIBLE);
			v7Input.setVisibility(View.VISIBLE);
			r7Input.setVisibility(View.VISIBLE);
			v8Input.setVisibility(View.VISIBLE);
			r8Input.setVisibility(View.VISIBLE);
			v9Input.setVisibility(View.VISIBLE);
			r9Input.setVisibility(View.VISIBLE);
			v10Input.setVisibility(View.VISIBLE);
			r10Input.setVisibility(View.VISIBLE);
			v3Unit.setVisibility(View.VISIBLE);
			r3Unit.setVisibility(View.VISIBLE);
			v4Unit.setVisibility(View.VISIBLE);
			r4Unit.setVisibility(View.VISIBLE);
			v5Unit.setVisibility(View.VISIBLE);
			r5Unit.setVisibility(View.VISIBLE);
			v6Unit.setVisibility(View.VISIBLE);
			r6Unit.setVisibility(View.VISIBLE);
			v7Unit.setVisibility(View.VISIBLE);
			r7Unit.setVisibility(View.VISIBLE);
			v8Unit.setVisibility(View.VISIBLE);
			r8Unit.setVisibility(View.VISIBLE);
			v9Unit.setVisibility(View.VISIBLE);
			r9Unit.setVisibility(View.VISIBLE);
			v10Unit.setVisibility(View.VISIBLE);
			r10Unit.setVisibility(View.VISIBLE);
			break;
		// Any other count leaves all visibility unchanged.
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Switches the screen between solving for Vout and solving for Rf. The solved quantity's
		// entry row is hidden and the other is shown, then the shared rows and the keyboard
		// controls are set up. After either mode change all inputs are cleared, so values typed
		// for one mode never carry into the other.
		switch (checkedId) {

		// answer is Vout
		case R.id.rbAmpInvSumVout:
			// Solving for Vout needs Rf as an input, so Rf's label, field and spinner are shown
			// and Vout's are hidden.
			rfLabel.setVisibility(View.VISIBLE);
			rfInput.setVisibility(View.VISIBLE);
			rfUnit.setVisibility(View.VISIBLE);
			voutLabel.setVisibility(View.GONE);
			voutInput.setVisibility(View.GONE);
			voutUnit.setVisibility(View.GONE);

			// showInputs and updateKeyboardVisibility run on every mode change. bindViews does not
			// call them, so the keypad stays hidden until a mode is chosen.
			showInputs();

			updateKeyboardVisibility();

			break;

		// answer is Rf
		case R.id.rbAmpInvSumRf:
			// Solving for Rf needs Vout as an input, so Vout's row is shown and Rf's is hidden.
			voutLabel.setVisibility(View.VISIBLE);
			voutInput.setVisibility(View.VISIBLE);
			voutUnit.setVisibility(View.VISIBLE);
			rfLabel.setVisibility(View.GONE);
			rfInput.setVisibility(View.GONE);
			rfUnit.setVisibility(View.GONE);

			showInputs();
			
			updateKeyboardVisibility();

			break;

		default:
			// Any other id returns early and skips clearInputs.
			return;
		}

		// clear inputs
		clearInputs();

	}

	@Override
	public void onClick(View view) {

		// Add and remove are handled first, in both keyboard modes. Each one changes inputCount by
		// one and refreshes the rows and button states. The count stays in range because
		// updateRowVisibility disables whichever button would leave 2 to 10.
		switch (view.getId()) {
		case R.id.bAmpInvSumAdd:
			// Example: from 4, add makes 5, and rows three to five are shown.
			inputCount = inputCount + 1;
			updateRowVisibility();
			break;

		case R.id.bAmpInvSumRemove:
			// Example: from 3, remove makes 2, rows three to ten are hidden, and remove is
			// disabled. Text in the hidden rows stays in their fields.
			inputCount = inputCount - 1;
			updateRowVisibility();
			break;

		default:
			break;
		}

		// User keyboard to calculate
		if (useDeviceKeyboard) {
			// In device-keyboard mode, only the plain calc and clear buttons act here.
			switch (view.getId()) {
			case R.id.bBasicCalc:
				// Vout
				if (vOutRadio.isChecked()) {
					// Both radios belong to one group, so at most one formula runs. With neither
					// checked, nothing is calculated.
					calculateVout();
				}
				// Rf
				if (rfRadio.isChecked()) {
					calculateRf();
				}
				break;

			// Clearing also resets the spinners and removes the answer highlight.
			case R.id.bBasicClear:
				clearInputs();
				break;

			default:
				break;
			}
		}

		// Use number signed keyboard
		if (!useDeviceKeyboard) {

			// All keypad handling sits in a try whose catch ignores every exception, so a key
			// press that fails changes nothing visible.
			try {

				// The cast relies on every view given this listener in bindViews being a Button.
				// The button's label text decides whether the key appends a character.
				Button button = (Button) view;
				String sourceString = button.getText().toString();

				// The checks run over all twenty-two fields, and each field with focus replaces
				// focusedInput. Only one view holds focus at a time, so the result is that field,
				// or the previous target when no field has focus.
				if (this.voutInput.hasFocus()) {
					this.focusedInput = this.voutInput;
				}
				if (this.v1Input.hasFocus()) {
					this.focusedInput = this.v1Input;
				}
				if (this.v2Input.hasFocus()) {
					this.focusedInput = this.v2Input;
				}
				if (this.v3Input.hasFocus()) {
					this.focusedInput = this.v3Input;
				}
				if (this.v4Input.hasFocus()) {
					this.focusedInput = this.v4Input;
				}
				if (this.v5Input.hasFocus()) {
					this.focusedInput = this.v5Input;
				}
				if (this.v6Input.hasFocus()) {
					this.focusedInput = this.v6Input;
				}
				if (this.v7Input.hasFocus()) {
					this.focusedInput = this.v7Input;
				}
				if (this.v8Input.hasFocus()) {
					this.focusedInput = this.v8Input;
				}
				if (this.v9Input.hasFocus()) {
					this.focusedInput = this.v9Input;
				}
				if (this.v10Input.hasFocus()) {
					this.focusedInput = this.v10Input;
				}
				if (this.rfInput.hasFocus()) {
					this.focusedInput = this.rfInput;
				}
				if (this.r1Input.hasFocus()) {
					this.focusedInput = this.r1Input;
				}
				if (this.r2Input.hasFocus()) {
					this.focusedInput = this.r2Input;
				}
				if (this.r3Input.hasFocus()) {
					this.focusedInput = this.r3Input;
				}
				if (this.r4Input.hasFocus()) {
					this.focusedInput = this.r4Input;
				}
				if (this.r5Input.hasFocus()) {
					this.focusedInput = this.r5Input;
				}
				if (this.r6Input.hasFocus()) {
					this.focusedInput = this.r6Input;
				}
				if (this.r7Input.hasFocus()) {
					this.focusedInput = this.r7Input;
				}
				if (this.r8Input.hasFocus()) {
					this.focusedInput = this.r8Input;
				}
				if (this.r9Input.hasFocus()) {
					this.focusedInput = this.r9Input;
				}
				if (this.r10Input.hasFocus()) {
					this.focusedInput = this.r10Input;
				}

				// input text for processing
				Editable inputText = this.focusedInput.getText();

				// inputText is the live Editable of the target, so deleting through it edits the
				// field directly. If no field has been focused yet, focusedInput is null and
				// getText throws, so the outer catch ends the click before any key below acts. A
				// key appends when its text occurs in the digit-and-point string. A point is added
				// only if the field has none yet, so pressing the point after 1.5 leaves 1.5.
				if ("0123456789.".contains(sourceString)) {

					// append decimal point only if one has not already been
					// pressed
					if (!sourceString.equals(".")
							|| !inputText.toString().contains(".")) {

						// append to input field as long as it is a digit or a
						// decimal point
						if ("0123456789.".contains(sourceString)) {
							// append adds text at the end, not at the cursor. onTouch moves the
							// cursor to the end on each tap, which keeps the cursor and the append
							// position together.
							this.focusedInput.append(sourceString);
						}

					}

				}

				switch (view.getId()) {

				// Backspace removes the character just before the cursor. With the cursor after
				// the 3 in 123, the text becomes 12.
				case R.id.bNSKBBack:
					// backspace
					int cursorPos = focusedInput.getSelectionStart();
					// Guards the cursor at the start, where there is nothing to delete, and the
					// negative value returned when the field has no selection.
					if (inputText != null && cursorPos > 0) {
						inputText.delete(cursorPos - 1, cursorPos);
					}
					break;

				// Calculate
				case R.id.bNSKBCalc:

					// The keypad's calc key uses the same radio test as the plain button, so the
					// active mode picks the formula.
					if (vOutRadio.isChecked()) {
						calculateVout();
					}

					if (rfRadio.isChecked()) {
						calculateRf();
					}

					break;

				// Clear
				case R.id.bNSKBClear:
					// The keypad clear key also resets all fields, spinners and the answer.
					clearInputs();
					break;

				// +/- sign button
				case R.id.bNSKBSign:

					// The sign key toggles a leading minus: 12 becomes -12, and -12 becomes 12.
					// The cursor then moves to the end so later digits still append in order.
					String tempSignStr = focusedInput.getText().toString();
					int len = tempSignStr.length();

					try {

						// Empty text and a lone 0 are skipped, so the key never produces a bare
						// minus or -0.
						if (len > 0 && !tempSignStr.equals("0")) {

							// Only the first character is checked, so a minus anywhere else is not
							// treated as a sign.
							if (tempSignStr.charAt(0) == '-') {
								focusedInput.setText(tempSignStr.subSequence(1,
										len));
							} else {
								// Prepending keeps the rest of the text unchanged. For example,
								// 0.5 becomes -0.5, which Double.parseDouble accepts.
								focusedInput.setText("-" + tempSignStr);
							}

							// set cursor to end of text
							this.focusedInput.setSelection(this.focusedInput
									.length());

						}

					} catch (IndexOutOfBoundsException e) {
						// ignore exception
					}

					break;

				default:
					break;

				}

			} catch (Exception e) {
				// ignore exception
			}

		}

	}

	/**
	 * Handles taps on the numeric fields in keypad mode, where bindViews attaches it, so the field
	 * gets focus and a cursor without raising the device keyboard. Returning true consumes the
	 * event, which is why each case passes the event to the field's own onTouchEvent by hand.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// performClick reports the consumed touch as a click, so accessibility services still
		// register the tap.
		view.performClick();
		// block native keyboard appearing on touch: the input type is cleared
		// while the touch is handled, then restored
		// check to see which editText was tapped
		switch (view.getId()) {
		// Each case runs the same steps on its own field. It saves the input type and sets
		// TYPE_NULL so the touch does not open an input method. It forwards the event so focus and
		// cursor handling still happen, then restores the saved type so the field keeps its
		// numeric type. Finally it focuses the field and moves the cursor to the end.
		case R.id.etAmpInvSumVout: {
			int inputType = voutInput.getInputType();
			// While the type is TYPE_NULL, the touch that follows does not bring up the soft
			// keyboard.
			voutInput.setInputType(InputType.TYPE_NULL);
			voutInput.onTouchEvent(event);
			// Restoring the saved type straight after the event keeps the field's configured type.
			// Without this step the field would be left with no input type.
			voutInput.setInputType(inputType);
			voutInput.requestFocus();
			// The cursor goes to the end of the text so it matches where keypad digits are
			// appended.
			voutInput.setSelection(voutInput.getText().length());
			break;
		}
		// The same sequence, for the first input voltage field.
		case R.id.etAmpInvSumV1: {
			int inputType = v1Input.getInputType();
			v1Input.setInputType(InputType.TYPE_NULL);
			v1Input.onTouchEvent(event);
			v1Input.setInputType(inputType);
			v1Input.requestFocus();
			v1Input.setSelection(v1Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV2: {
			int inputType = v2Input.getInputType();
			v2Input.setInputType(InputType.TYPE_NULL);
			v2Input.onTouchEvent(event);
			v2Input.setInputType(inputType);
			v2Input.requestFocus();
			v2Input.setSelection(v2Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV3: {
			int inputType = v3Input.getInputType();
			v3Input.setInputType(InputType.TYPE_NULL);
			v3Input.onTouchEvent(event);
			v3Input.setInputType(inputType);
			v3Input.requestFocus();
			v3Input.setSelection(v3Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV4: {
			int inputType = v4Input.getInputType();
			v4Input.setInputType(InputType.TYPE_NULL);
			v4Input.onTouchEvent(event);
			v4Input.setInputType(inputType);
			v4Input.requestFocus();
			v4Input.setSelection(v4Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV5: {
			int inputType = v5Input.getInputType();
			v5Input.setInputType(InputType.TYPE_NULL);
			v5Input.onTouchEvent(event);
			v5Input.setInputType(inputType);
			v5Input.requestFocus();
			v5Input.setSelection(v5Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV6: {
			int inputType = v6Input.getInputType();
			v6Input.setInputType(InputType.TYPE_NULL);
			v6Input.onTouchEvent(event);
			v6Input.setInputType(inputType);
			v6Input.requestFocus();
			v6Input.setSelection(v6Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV7: {
			int inputType = v7Input.getInputType();
			v7Input.setInputType(InputType.TYPE_NULL);
			v7Input.onTouchEvent(event);
			v7Input.setInputType(inputType);
			v7Input.requestFocus();
			v7Input.setSelection(v7Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV8: {
			int inputType = v8Input.getInputType();
			v8Input.setInputType(InputType.TYPE_NULL);
			v8Input.onTouchEvent(event);
			v8Input.setInputType(inputType);
			v8Input.requestFocus();
			v8Input.setSelection(v8Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV9: {
			int inputType = v9Input.getInputType();
			v9Input.setInputType(InputType.TYPE_NULL);
			v9Input.onTouchEvent(event);
			v9Input.setInputType(inputType);
			v9Input.requestFocus();
			v9Input.setSelection(v9Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumV10: {
			int inputType = v10Input.getInputType();
			v10Input.setInputType(InputType.TYPE_NULL);
			v10Input.onTouchEvent(event);
			v10Input.setInputType(inputType);
			v10Input.requestFocus();
			v10Input.setSelection(v10Input.getText().length());
			break;
		}
		// The same sequence, for the feedback resistor field, which is visible only when solving
		// for Vout.
		case R.id.etAmpInvSumRf: {
			int inputType = rfInput.getInputType();
			rfInput.setInputType(InputType.TYPE_NULL);
			rfInput.onTouchEvent(event);
			rfInput.setInputType(inputType);
			rfInput.requestFocus();
			rfInput.setSelection(rfInput.getText().length());
			break;
		}
		case R.id.etAmpInvSumR1: {
			int inputType = r1Input.getInputType();
			r1Input.setInputType(InputType.TYPE_NULL);
			r1Input.onTouchEvent(event);
			r1Input.setInputType(inputType);
			r1Input.requestFocus();
			r1Input.setSelection(r1Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR2: {
			int inputType = r2Input.getInputType();
			r2Input.setInputType(InputType.TYPE_NULL);
			r2Input.onTouchEvent(event);
			r2Input.setInputType(inputType);
			r2Input.requestFocus();
			r2Input.setSelection(r2Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR3: {
			int inputType = r3Input.getInputType();
			r3Input.setInputType(InputType.TYPE_NULL);
			r3Input.onTouchEvent(event);
			r3Input.setInputType(inputType);
			r3Input.requestFocus();
			r3Input.setSelection(r3Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR4: {
			int inputType = r4Input.getInputType();
			r4Input.setInputType(InputType.TYPE_NULL);
			r4Input.onTouchEvent(event);
			r4Input.setInputType(inputType);
			r4Input.requestFocus();
			r4Input.setSelection(r4Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR5: {
			int inputType = r5Input.getInputType();
			r5Input.setInputType(InputType.TYPE_NULL);
			r5Input.onTouchEvent(event);
			r5Input.setInputType(inputType);
			r5Input.requestFocus();
			r5Input.setSelection(r5Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR6: {
			int inputType = r6Input.getInputType();
			r6Input.setInputType(InputType.TYPE_NULL);
			r6Input.onTouchEvent(event);
			r6Input.setInputType(inputType);
			r6Input.requestFocus();
			r6Input.setSelection(r6Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR7: {
			int inputType = r7Input.getInputType();
			r7Input.setInputType(InputType.TYPE_NULL);
			r7Input.onTouchEvent(event);
			r7Input.setInputType(inputType);
			r7Input.requestFocus();
			r7Input.setSelection(r7Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR8: {
			int inputType = r8Input.getInputType();
			r8Input.setInputType(InputType.TYPE_NULL);
			r8Input.onTouchEvent(event);
			r8Input.setInputType(inputType);
			r8Input.requestFocus();
			r8Input.setSelection(r8Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR9: {
			int inputType = r9Input.getInputType();
			r9Input.setInputType(InputType.TYPE_NULL);
			r9Input.onTouchEvent(event);
			r9Input.setInputType(inputType);
			r9Input.requestFocus();
			r9Input.setSelection(r9Input.getText().length());
			break;
		}
		case R.id.etAmpInvSumR10: {
			int inputType = r10Input.getInputType();
			r10Input.setInputType(InputType.TYPE_NULL);
			r10Input.onTouchEvent(event);
			r10Input.setInputType(inputType);
			r10Input.requestFocus();
			r10Input.setSelection(r10Input.getText().length());
			break;
		}
		// Touches on any other view are still consumed and are not forwarded.
		default:
			break;
		}

		// Returning true tells the framework the touch was handled, so the field's default touch
		// processing does not run a second time with its normal input type.
		return true;

	}

	/**
	 * Create, setup and return the fragments UI
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		this.rootView = inflater.inflate(R.layout.amp_inverting_summing,
				container, false);

		// bind views to their variables
		bindViews();

		// The layout is inflated with attachToRoot false because the fragment framework attaches
		// the returned view to the container itself. bindViews runs before the return, so every
		// field and listener is in place before the first user input.
		return this.rootView;

	}

	/**
	 * Bind and initialise all views to their variables. Set listeners for user
	 * input.
	 */
	private void bindViews() {

		// get hosting activity
		FragmentActivity context = getActivity();

		// get selected keyboard input
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
				"sharedPrefs", Context.MODE_PRIVATE);
		// The preference is read once each time the view is created, so a change to it takes
		// effect only when the view is built again. A value of true selects the device keyboard.
		this.useDeviceKeyboard = sharedPreferences.getBoolean(
				"useDeviceKeyboard", true);

		// The circuit image is set in code from its drawable resource.
		final ImageView imageView = (ImageView) this.rootView
				.findViewById(R.id.ivAmpInvSum);
		imageView.setImageResource(R.drawable.amp_inv_summing);

		// get labels
		this.inputsCountLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumInputs);
		// Each lookup casts the found view to the declared widget type, so the layout ids must
		// refer to views of these types.
		this.enterValuesLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumEnterValues);
		this.voutLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumVout);
		this.rfLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumRf);
		this.v1Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV1);
		this.r1Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR1);
		this.v2Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV2);
		this.r2Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR2);
		this.v3Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV3);
		this.r3Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR3);
		this.v4Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV4);
		this.r4Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR4);
		this.v5Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV5);
		this.r5Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR5);
		this.v6Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV6);
		this.r6Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR6);
		this.v7Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV7);
		this.r7Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR7);
		this.v8Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV8);
		this.r8Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR8);
		this.v9Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV9);
		this.r9Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR9);
		this.v10Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumV10);
		this.r10Label = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumR10);
		this.answerNameLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumAnsName);
		this.answerValueLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumAnsValue);
		this.answerSymbolLabel = (TextView) this.rootView
				.findViewById(R.id.tvAmpInvSumAnsSymbol);

		// edit texts
		this.voutInput = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumVout);
		// The fields are bound before the touch listeners below, which depend on them.
		this.rfInput = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumRf);
		this.v1Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV1);
		this.r1Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR1);
		this.v2Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV2);
		this.r2Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR2);
		this.v3Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV3);
		this.r3Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR3);
		this.v4Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV4);
		this.r4Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR4);
		this.v5Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV5);
		this.r5Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR5);
		this.v6Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV6);
		this.r6Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR6);
		this.v7Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV7);
		this.r7Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR7);
		this.v8Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV8);
		this.r8Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR8);
		this.v9Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV9);
		this.r9Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR9);
		this.v10Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumV10);
		this.r10Input = (EditText) this.rootView
				.findViewById(R.id.etAmpInvSumR10);

		// set input listeners to catch taps and block the native keyboard
		// when the custom number signed keyboard is used
		if (this.useDeviceKeyboard == false) {
			// Touch listeners are attached only in keypad mode. In device-keyboard mode, taps
			// reach the fields normally and the soft keyboard appears.
			this.voutInput.setOnTouchListener(this);
			this.rfInput.setOnTouchListener(this);
			this.v1Input.setOnTouchListener(this);
			this.r1Input.setOnTouchListener(this);
			this.v2Input.setOnTouchListener(this);
			this.r2Input.setOnTouchListener(this);
			this.v3Input.setOnTouchListener(this);
			this.r3Input.setOnTouchListener(this);
			this.v4Input.setOnTouchListener(this);
			this.r4Input.setOnTouchListener(this);
			this.v5Input.setOnTouchListener(this);
			this.r5Input.setOnTouchListener(this);
			this.v6Input.setOnTouchListener(this);
			this.r6Input.setOnTouchListener(this);
			this.v7Input.setOnTouchListener(this);
			this.r7Input.setOnTouchListener(this);
			this.v8Input.setOnTouchListener(this);
			this.r8Input.setOnTouchListener(this);
			this.v9Input.setOnTouchListener(this);
			this.r9Input.setOnTouchListener(this);
			this.v10Input.setOnTouchListener(this);
			this.r10Input.setOnTouchListener(this);
		}

		// set spinners
		this.voutUnit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumVout);
		// The spinners must be bound before adapters are set on them and before any calculation
		// reads their selections.
		this.rfUnit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumRf);
		this.v1Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV1);
		this.r1Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR1);
		this.v2Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV2);
		this.r2Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR2);
		this.v3Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV3);
		this.r3Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR3);
		this.v4Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV4);
		this.r4Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR4);
		this.v5Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV5);
		this.r5Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR5);
		this.v6Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV6);
		this.r6Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR6);
		this.v7Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV7);
		this.r7Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR7);
		this.v8Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV8);
		this.r8Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR8);
		this.v9Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV9);
		this.r9Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR9);
		this.v10Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumV10);
		this.r10Unit = (Spinner) this.rootView
				.findViewById(R.id.spAmpInvSumR10);

		// Populate voltage spinner from string-array in xml
		ArrayAdapter<String> voltSpinnerAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.volt_range));

		// apply adapter to spinner
		voltSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);

		// apply to all voltage unit spinners
		this.voutUnit.setAdapter(voltSpinnerAdapter);
		// One adapter instance serves all eleven voltage spinners, so each shows the same list and
		// layouts while keeping its own selection.
		this.v1Unit.setAdapter(voltSpinnerAdapter);
		this.v2Unit.setAdapter(voltSpinnerAdapter);
		this.v3Unit.setAdapter(voltSpinnerAdapter);
		this.v4Unit.setAdapter(voltSpinnerAdapter);
		this.v5Unit.setAdapter(voltSpinnerAdapter);
		this.v6Unit.setAdapter(voltSpinnerAdapter);
		this.v7Unit.setAdapter(voltSpinnerAdapter);
		this.v8Unit.setAdapter(voltSpinnerAdapter);
		this.v9Unit.setAdapter(voltSpinnerAdapter);
		this.v10Unit.setAdapter(voltSpinnerAdapter);

		// Populate resistance spinner from string-array in xml
		ArrayAdapter<String> resistanceSpinnerAdapter = new ArrayAdapter<String>(
				context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.resistance_range));

		// apply adapter to spinner
		resistanceSpinnerAdapter
				.setDropDownViewResource(R.layout.spinner_list_item);

		// apply to all resistance unit spinners
		this.rfUnit.setAdapter(resistanceSpinnerAdapter);
		// A second adapter, built from the resistance array, serves the eleven resistance
		// spinners, Rf's included.
		this.r1Unit.setAdapter(resistanceSpinnerAdapter);
		this.r2Unit.setAdapter(resistanceSpinnerAdapter);
		this.r3Unit.setAdapter(resistanceSpinnerAdapter);
		this.r4Unit.setAdapter(resistanceSpinnerAdapter);
		this.r5Unit.setAdapter(resistanceSpinnerAdapter);
		this.r6Unit.setAdapter(resistanceSpinnerAdapter);
		this.r7Unit.setAdapter(resistanceSpinnerAdapter);
		this.r8Unit.setAdapter(resistanceSpinnerAdapter);
		this.r9Unit.setAdapter(resistanceSpinnerAdapter);
		this.r10Unit.setAdapter(resistanceSpinnerAdapter);

		// The answer row is kept in a field so that highlighting and clearing can change its
		// background.
		this.answerRow = (TableRow) this.rootView
				.findViewById(R.id.trAns);
		// This stores a drawable resource id, not a colour value. setBackgroundResource uses it
		// unchanged.
		this.highlightColor = R.drawable.apptheme_textfield_activated_holo_dark;
		// A background resource of 0 means no background.
		this.plainBackground = 0;

		// get button ids from xml
		this.calcButton = (Button) this.rootView
				.findViewById(R.id.bBasicCalc);
		// The plain calc and clear buttons are fields because updateKeyboardVisibility toggles
		// them later. The keypad buttons below are locals because they only need a listener.
		this.clearButton = (Button) this.rootView
				.findViewById(R.id.bBasicClear);
		Button numberSignedKeyboardCalc = (Button) this.rootView
				.findViewById(R.id.bNSKBCalc);
		Button numberSignedKeyboardClear = (Button) this.rootView
				.findViewById(R.id.bNSKBClear);
		Button numberSignedKeyboardButtonZero = (Button) this.rootView
				.findViewById(R.id.bNSKB0);
		Button numberSignedKeyboardButtonOne = (Button) this.rootView
				.findViewById(R.id.bNSKB1);
		Button numberSignedKeyboardButtonTwo = (Button) this.rootView
				.findViewById(R.id.bNSKB2);
		Button numberSignedKeyboardButtonThree = (Button) this.rootView
				.findViewById(R.id.bNSKB3);
		Button numberSignedKeyboardButtonFour = (Button) this.rootView
				.findViewById(R.id.bNSKB4);
		Button numberSignedKeyboardButtonFive = (Button) this.rootView
				.findViewById(R.id.bNSKB5);
		Button numberSignedKeyboardButtonSix = (Button) this.rootView
				.findViewById(R.id.bNSKB6);
		Button numberSignedKeyboardButtonSeven = (Button) this.rootView
				.findViewById(R.id.bNSKB7);
		Button numberSignedKeyboardButtonEight = (Button) this.rootView
				.findViewById(R.id.bNSKB8);
		Button numberSignedKeyboardButtonNine = (Button) this.rootView
				.findViewById(R.id.bNSKB9);
		Button numberSignedKeyboardButtonDot = (Button) this.rootView
				.findViewById(R.id.bNSKBDot);
		Button numberSignedKeyboardButtonBack = (Button) this.rootView
				.findViewById(R.id.bNSKBBack);
		Button numberSignedKeyboardButtonSign = (Button) this.rootView
				.findViewById(R.id.bNSKBSign);
		// Add and remove are fields because updateRowVisibility and showInputs change them later.
		this.addButton = (Button) this.rootView
				.findViewById(R.id.bAmpInvSumAdd);
		this.removeButton = (Button) this.rootView
				.findViewById(R.id.bAmpInvSumRemove);

		// attach listeners
		this.calcButton.setOnClickListener(this);
		// Every button shares this fragment as its listener. onClick tells them apart by id or,
		// for keypad keys, by label text.
		this.clearButton.setOnClickListener(this);
		numberSignedKeyboardCalc.setOnClickListener(this);
		numberSignedKeyboardClear.setOnClickListener(this);
		numberSignedKeyboardButtonZero.setOnClickListener(this);
		numberSignedKeyboardButtonOne.setOnClickListener(this);
		numberSignedKeyboardButtonTwo.setOnClickListener(this);
		numberSignedKeyboardButtonThree.setOnClickListener(this);
		numberSignedKeyboardButtonFour.setOnClickListener(this);
		numberSignedKeyboardButtonFive.setOnClickListener(this);
		numberSignedKeyboardButtonSix.setOnClickListener(this);
		numberSignedKeyboardButtonSeven.setOnClickListener(this);
		numberSignedKeyboardButtonEight.setOnClickListener(this);
		numberSignedKeyboardButtonNine.setOnClickListener(this);
		numberSignedKeyboardButtonDot.setOnClickListener(this);
		numberSignedKeyboardButtonBack.setOnClickListener(this);
		numberSignedKeyboardButtonSign.setOnClickListener(this);
		this.addButton.setOnClickListener(this);
		this.removeButton.setOnClickListener(this);
		// Remove starts disabled to match the starting count of 2. The add button is not set here
		// and keeps its layout state until updateRowVisibility first runs.
		this.removeButton.setEnabled(false);

		// calculation mode
		RadioGroup answerRadioGroup = (RadioGroup) this.rootView
				.findViewById(R.id.rgAmpInvSumCalc);
		// The group listener drives mode changes. It fires when the checked id changes, which is
		// when the mode rows and keyboard controls are set up.
		answerRadioGroup.setOnCheckedChangeListener(this);

		// The radios are kept in fields so both calc paths can test which one is checked.
		this.vOutRadio = (RadioButton) this.rootView
				.findViewById(R.id.rbAmpInvSumVout);
		this.rfRadio = (RadioButton) this.rootView
				.findViewById(R.id.rbAmpInvSumRf);

		// The strings are loaded once here instead of on each calculation.
		this.enterAllFieldsMessage = getString(R.string.enter_all_fields);
		this.ohmSymbol = getString(R.string.ohm_symbol);

		// Number signed Keyboard
		// get layout
		this.keyboardTable = (TableLayout) this.rootView
				.findViewById(R.id.numberSignedKeyboard);
		// The keypad starts hidden in both modes. Only updateKeyboardVisibility, called from a
		// mode change, shows it.
		this.keyboardTable.setVisibility(View.GONE);

	}

}
