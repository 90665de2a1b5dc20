/*
 * Lets a user pick a source base and a target base among binary, octal, decimal and hexadecimal,
 * type a number on an on-screen keypad, and see the converted value. Choosing a source base clears
 * the target choice, hides the target button of the same base and enables only that base's digit
 * keys. Choosing a target reveals the input field, the keypad and the answer row. The Calc key
 * picks one of four converters from the checked pair and from whether the text holds a radix
 * point. Each converter writes its result into the shared answer views and highlights the row, or
 * shows a toast when parsing fails; bindViews runs from onCreateView and sets up the view fields
 * that every later call relies on.
 */
package app.area;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * One instance handles all user input: it is the click listener for every keypad button, the
 * checked-change listener for both radio groups and the touch listener for the input field.
 */
public class NumberBaseConverterFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        View.OnTouchListener {
    /**
     * Root view inflated in onCreateView; every findViewById here searches it. In onClick the
     * parameter of the same name shadows it.
     */
    private View v;
    private RadioGroup base_from_rb_group;
    private RadioGroup base_to_rb_group;
    private RadioButton base_from_rb_binary;
    private RadioButton base_to_rb_binary;
    private RadioButton base_from_rb_octal;
    private RadioButton base_to_rb_octal;
    private RadioButton base_from_rb_decimal;
    private RadioButton base_to_rb_decimal;
    private RadioButton base_from_rb_hex;
    private RadioButton base_to_rb_hex;

    private TextView tv_selection;
    private TextView tv_to;
    private TextView tv_enter_value;
    private TextView tv_ans_name;
    private TextView tv_ans_value;
    private TextView tv_known;
    private EditText et_known;

    private TableRow trAnswer;

    /**
     * Label texts of the checked source and target buttons, read back to build the selection line,
     * the input label and the answer label.
     */
    private String base_from_name;
    private String base_to_name;
    private String selection;
    /**
     * ansname and ansvalue are scratch results that each converter overwrites before copying them
     * into tv_ans_name and tv_ans_value.
     */
    private String ansname;
    private String ansvalue;
    /**
     * Message toasted when a converter cannot parse the input. It and selection are loaded from
     * string resources in bindViews.
     */
    private String enter_value;
    /**
     * Text colours for keys that are disabled and enabled for the current base.
     */
    private String disabledKeyColor = "#111111";
    private String enabledKeyColor = "#FFFFFF";
    /**
     * Captured in bindViews and used for every toast.
     */
    private Context context;
    /**
     * Drawable id put on the answer row after a successful conversion; naBackground is the value
     * that clears it again.
     */
    private int answerBackground;
    private int naBackground;

    private Button bBaseKB0;
    private Button bBaseKB1;
    private Button bBaseKB2;
    private Button bBaseKB3;
    private Button bBaseKB4;
    private Button bBaseKB5;
    private Button bBaseKB6;
    private Button bBaseKB7;
    private Button bBaseKB8;
    private Button bBaseKB9;
    private Button bBaseKBDot;
    private Button bBaseKBBack;
    private Button bBaseKBA;
    private Button bBaseKBB;
    private Button bBaseKBC;
    private Button bBaseKBD;
    private Button bBaseKBE;
    private Button bBaseKBF;

    /**
     * Container of all keypad buttons; hidden until a target base is chosen.
     */
    private TableLayout baseKeyboard;

    /**
     * Converts a base-10 number that has a fractional part. The fraction becomes to_base digits by
     * repeated multiplication: each step multiplies the remainder by to_base and takes the integer
     * part as the next digit. For "5.625" to base 2: 0.625 gives 1.25 and digit 1, 0.25 gives 0.5
     * and digit 0, 0.5 gives 1.0 and digit 1, leaving 0, so the fraction is "101". The integer 5
     * becomes "101", and the answer is "101.101". To base 16, 0.625*16 = 10 gives digit "A", so
     * "5.A".
     */
    private void convertDecimalFraction(String number, int from_base, int to_base) {
        try {
            BigDecimal remainder;
            BigDecimal value;
            String fraction = "";

            // BigDecimal also accepts "5." and ".5", so input with a trailing or leading point
            // parses here. Text it cannot parse throws and reaches the toast.
            value = new BigDecimal(number);
            // Keeps only the fractional part. abs() lets a leading minus sign still produce
            // positive digits; the sign stays with parts[0].
            remainder = value.subtract(new BigDecimal(value.toBigInteger()));
            remainder = remainder.abs();

            while (remainder.compareTo(BigDecimal.ZERO) > 0) {
                remainder = remainder.multiply(BigDecimal.valueOf(to_base));

                // intValue truncates, so val is the integer part, from 0 to to_base-1 because the
                // remainder was below 1 before the multiply. toHexString then yields the right
                // digit character for any base up to 16.
                int val = remainder.intValue();
                String hex = Integer.toHexString(val).toUpperCase();

                if (remainder.compareTo(BigDecimal.ONE) >= 0) { // Get next number for the fraction
                    fraction = fraction + hex ;
                    remainder = remainder.subtract(new BigDecimal(val));
                } else {
                    fraction = fraction + "0"; // Less than one, so this digit is 0
                }
                // Caps the output at 50 fractional digits. A value such as 0.1 has no finite
                // binary form and would otherwise keep the loop running.
                if (fraction.length() == 50) { // Because a fraction can go on forever
                    break;
                }
            }

            // Get the part of the number before the radix point
            String[] parts = number.split("\\.");

            // An empty integer part, as in ".5", is read as 0. The integer side is parsed in
            // from_base and converted exactly by BigInteger, separately from the fraction loop.
            BigInteger bigint = new BigInteger(parts[0].isEmpty() ? "0" : parts[0], from_base);

            // The radix point is added only when the loop produced digits, so "5." or "5.0" gives
            // just "101".
            if (fraction.equals("")) {
                ansvalue = bigint.toString(to_base);
            } else {
                ansvalue = bigint.toString(to_base).concat(".");
            }
            ansname = base_to_name + " =";

            tv_ans_name.setText(ansname);
            // Only the integer part needs upper-casing here; the fraction digits were upper-cased
            // as they were produced.
            ansvalue = ansvalue.toUpperCase() + fraction;
            tv_ans_value.setText(ansvalue);

            highlightAnswer();

        } catch (Exception e) {
            Toast.makeText(context, enter_value, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts a number with a radix point from from_base into base 10. Each fractional digit d at
     * position i, counting from 1, adds d * from_base^-i. For "101.101" in base 2 that is 0.5 + 0
     * + 0.125 = 0.625; the integer "101" gives 5, so the result is 5.625.
     */
    private void convertFractionToDecimal(String value, int from_base, int to_base){
        try {
            BigDecimal fraction = BigDecimal.valueOf(0);
            // Upper-casing lets lower-case hex letters match HEX_CHARS.
            value = value.toUpperCase();

            // Digit characters for bases up to 16
            String HEX_CHARS = "0123456789ABCDEF";
            String[] parts = value.split("\\.");

            // parts[1] must exist. Input ending in "." has no parts[1], so it throws and shows the
            // toast.
            for (int i = 0; i < parts[1].length(); i++) {
                char c = parts[1].charAt(i);
                // The character's position in HEX_CHARS is its digit value, so 'C' gives 12.
                int decimal = HEX_CHARS.indexOf(c);
                fraction = fraction.add(BigDecimal.valueOf(decimal)
                        .multiply(BigDecimal.valueOf(Math.pow(from_base, -1 * (i + 1)))));
            }
            // An empty integer part, as in ".1", is read as 0.
            BigInteger integers = new BigInteger(parts[0].isEmpty() ? "0" : parts[0], from_base);
            String buffer = integers.toString(to_base);

            // new BigDecimal reads only decimal text, so this line depends on buffer being in base
            // 10; every caller passes 10 as to_base.
            BigDecimal sum = fraction.add(new BigDecimal(buffer));
            ansname = base_to_name + " =";

            tv_ans_name.setText(ansname);
            // toPlainString keeps the sum out of exponent notation.
            tv_ans_value.setText(sum.toPlainString().toUpperCase());

            highlightAnswer();

        } catch (Exception e) {
            Toast.makeText(context, enter_value, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts a number with a radix point between two non-decimal bases. First the fractional
     * digits are summed into a base-10 BigDecimal, as in convertFractionToDecimal. That value is
     * then re-expanded into to_base digits by repeated multiplication, as in
     * convertDecimalFraction, and the integer part is converted separately with BigInteger. For
     * hex "A.8" to binary: 8/16 = 0.5, and 0.5*2 = 1.0 gives "1"; the integer A gives "1010", so
     * the answer is "1010.1".
     */
    private void convertFractionBase(String value, int from_base, int mid_base, int to_base) {
        try {
            BigInteger bigint;
            BigDecimal fraction = BigDecimal.valueOf(0);
            BigDecimal remainder;

            value = value.toUpperCase();

            // Digit characters for bases up to 16
            String HEX_CHARS = "0123456789ABCDEF";
            String[] parts = value.split("\\.");

            // As in convertFractionToDecimal, input ending in "." has no parts[1], so it throws
            // and ends at the toast.
            for (int i = 0; i < parts[1].length(); i++) {
                char c = parts[1].charAt(i);
                int decimal = HEX_CHARS.indexOf(c);
                fraction = fraction.add(BigDecimal.valueOf(decimal)
                        .multiply(BigDecimal.valueOf(Math.pow(from_base, -1 * (i + 1)))));
            }
            // Keeps the loop's starting value below 1, so each step yields exactly one digit.
            remainder = fraction.subtract(new BigDecimal(fraction.toBigInteger()));
            remainder = remainder.abs();
            String fr = "";

            while (remainder.compareTo(BigDecimal.ZERO) > 0) {
                remainder = remainder.multiply(BigDecimal.valueOf(to_base));

                int val = remainder.intValue();
                String hex = Integer.toHexString(val).toUpperCase();

                if (remainder.compareTo(BigDecimal.ONE) >= 0) {
                    fr = fr + hex ;
                    remainder = remainder.subtract(new BigDecimal(val));
                } else {
                    fr = fr + "0"; // Less than one, so this digit is 0
                }
                // Same 50-digit cap as in convertDecimalFraction.
                if (fr.length() == 50) { // Because a fraction can go on forever
                    break;
                }
            }

            // Get the part of the number before the radix point
            bigint = new BigInteger(parts[0].isEmpty() ? "0" : parts[0], from_base);

            // The radix point is added only when at least one fractional digit was produced.
            if (fr.equals("")) {
                ansvalue = bigint.toString(to_base);
            } else {
                ansvalue = bigint.toString(to_base).concat(".");
            }
            ansname = base_to_name + " =";

            tv_ans_name.setText(ansname);
            ansvalue = ansvalue.toUpperCase() + fr;
            tv_ans_value.setText(ansvalue);
            highlightAnswer();

        } catch (Exception e) {
            Toast.makeText(context, enter_value, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts whole numbers with BigInteger, so there is no size limit; "FF" from base 16 to base
     * 2 gives "11111111". Empty text, or a digit not valid in from_base, throws
     * NumberFormatException and shows the enter_value toast.
     */
    private void convertInteger(String value, int from_base, int to_base) {
        try {
            String temp;
            BigInteger bigint = new BigInteger(value, from_base);

            temp = bigint.toString(to_base);

            ansname = base_to_name + " =";
            tv_ans_name.setText(ansname);
            // BigInteger writes letter digits in lower case, so upper-casing shows "FF" rather
            // than "ff".
            tv_ans_value.setText(temp.toUpperCase());
            highlightAnswer();

        } catch (Exception e) {
            Toast.makeText(context, enter_value, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called once a target base is chosen. It reveals the input row and keypad, focuses the field,
     * and blanks any earlier answer so that answer is not read as the result of the new pair.
     */
    private void showResultViews() {
        tv_known.setVisibility(View.VISIBLE);
        tv_enter_value.setVisibility(View.VISIBLE);
        et_known.setVisibility(View.VISIBLE);
        et_known.requestFocus();
        tv_ans_name.setText("");
        tv_ans_value.setText("");
        // naBackground is 0, and setBackgroundResource(0) removes the answer highlight.
        trAnswer.setBackgroundResource(naBackground);
        baseKeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the Clear key and by showBaseSelection. It empties the input and the answer and
     * gives the dot key its enabled state and colour.
     */
    private void resetInput() {
        et_known.setText("");
        trAnswer.setBackgroundResource(naBackground);
        tv_ans_name.setText("");
        tv_ans_value.setText("");
        bBaseKBDot.setEnabled(true);
        bBaseKBDot.setTextColor(Color.parseColor(enabledKeyColor));
    }

    /**
     * Called when a source base is chosen. It hides the input and keypad until a target is picked,
     * and clears the target group.
     */
    private void showBaseSelection() {
        tv_to.setVisibility(View.VISIBLE);
        tv_enter_value.setVisibility(View.GONE);
        tv_known.setVisibility(View.GONE);
        et_known.setVisibility(View.GONE);
        baseKeyboard.setVisibility(View.GONE);
        trAnswer.setBackgroundResource(naBackground);
        resetInput();
        // The listener is detached while clearing so clearCheck does not call back into
        // onCheckedChanged. It is then reattached so later target picks are still heard.
        base_to_rb_group.setOnCheckedChangeListener(null);
        base_to_rb_group.clearCheck();
        base_to_rb_group.setOnCheckedChangeListener(this);
    }

    private void highlightAnswer() {
        trAnswer.setBackgroundResource(answerBackground);
    }

    /**
     * Looks up every view in v and registers this fragment as listener. It must run after
     * inflation, because the other methods use these fields without null checks.
     */
    private void bindViews() {
        base_from_rb_group = (RadioGroup) v.findViewById(R.id.rgBaseConFrom);
        base_to_rb_group = (RadioGroup) v.findViewById(R.id.rgBaseConTo);

        base_from_rb_group.setOnCheckedChangeListener(this);
        base_to_rb_group.setOnCheckedChangeListener(this);

        base_from_rb_binary = (RadioButton) v.findViewById(R.id.rbBaseConFromBinary);
        base_to_rb_binary = (RadioButton) v.findViewById(R.id.rbBaseConToBinary);
        base_from_rb_octal = (RadioButton) v.findViewById(R.id.rbBaseConFromOctal);
        base_to_rb_octal = (RadioButton) v.findViewById(R.id.rbBaseConToOctal);
        base_from_rb_decimal = (RadioButton) v.findViewById(R.id.rbBaseConFromDecimal);
        base_to_rb_decimal = (RadioButton) v.findViewById(R.id.rbBaseConToDecimal);
        base_from_rb_hex = (RadioButton) v.findViewById(R.id.rbBaseConFromHex);
        base_to_rb_hex = (RadioButton) v.findViewById(R.id.rbBaseConToHex);

        tv_selection = (TextView) v.findViewById(R.id.tvBaseConSelection);
        tv_to = (TextView) v.findViewById(R.id.tvBaseConTo);
        tv_enter_value = (TextView) v.findViewById(R.id.tvBaseConEnterValue);
        tv_ans_name = (TextView) v.findViewById(R.id.tvBaseConAnsName);
        tv_ans_value = (TextView) v.findViewById(R.id.tvBaseConAnsValue);
        tv_known = (TextView) v.findViewById(R.id.tvBaseConKnown);
        trAnswer = (TableRow) v.findViewById(R.id.trAns);
        answerBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        naBackground = 0;

        et_known = (EditText) v.findViewById(R.id.etBaseConKnown);
        // The touch listener controls how taps reach the field; see onTouch.
        et_known.setOnTouchListener(this);

        // Calc and Clear stay local because only their listener and id are needed after this.
        Button bBaseKBCalc = (Button) v.findViewById(R.id.bBaseKBCalc);
        Button bBaseKBClear = (Button) v.findViewById(R.id.bBaseKBClear);
        bBaseKB0 = (Button) v.findViewById(R.id.bBaseKB0);
        bBaseKB1 = (Button) v.findViewById(R.id.bBaseKB1);
        bBaseKB2 = (Button) v.findViewById(R.id.bBaseKB2);
        bBaseKB3 = (Button) v.findViewById(R.id.bBaseKB3);
        bBaseKB4 = (Button) v.findViewById(R.id.bBaseKB4);
        bBaseKB5 = (Button) v.findViewById(R.id.bBaseKB5);
        bBaseKB6 = (Button) v.findViewById(R.id.bBaseKB6);
        bBaseKB7 = (Button) v.findViewById(R.id.bBaseKB7);
        bBaseKB8 = (Button) v.findViewById(R.id.bBaseKB8);
        bBaseKB9 = (Button) v.findViewById(R.id.bBaseKB9);
        bBaseKBDot = (Button) v.findViewById(R.id.bBaseKBDot);
        bBaseKBBack = (Button) v.findViewById(R.id.bBaseKBBack);
        bBaseKBA = (Button) v.findViewById(R.id.bBaseKBA);
        bBaseKBB = (Button) v.findViewById(R.id.bBaseKBB);
        bBaseKBC = (Button) v.findViewById(R.id.bBaseKBC);
        bBaseKBD = (Button) v.findViewById(R.id.bBaseKBD);
        bBaseKBE = (Button) v.findViewById(R.id.bBaseKBE);
        bBaseKBF = (Button) v.findViewById(R.id.bBaseKBF);

        bBaseKBCalc.setOnClickListener(this);
        bBaseKBClear.setOnClickListener(this);
        bBaseKB0.setOnClickListener(this);
        bBaseKB1.setOnClickListener(this);
        bBaseKB2.setOnClickListener(this);
        bBaseKB3.setOnClickListener(this);
        bBaseKB4.setOnClickListener(this);
        bBaseKB5.setOnClickListener(this);
        bBaseKB6.setOnClickListener(this);
        bBaseKB7.setOnClickListener(this);
        bBaseKB8.setOnClickListener(this);
        bBaseKB9.setOnClickListener(this);
        bBaseKBDot.setOnClickListener(this);
        bBaseKBBack.setOnClickListener(this);
        bBaseKBA.setOnClickListener(this);
        bBaseKBB.setOnClickListener(this);
        bBaseKBC.setOnClickListener(this);
        bBaseKBD.setOnClickListener(this);
        bBaseKBE.setOnClickListener(this);
        bBaseKBF.setOnClickListener(this);

        baseKeyboard = (TableLayout) v.findViewById(R.id.baseKeyboard);
        // The keypad starts hidden; showResultViews reveals it once both bases are set.
        baseKeyboard.setVisibility(View.GONE);

        // getContext returns the host while the fragment is attached, which holds during
        // onCreateView.
        context = this.getContext();
        selection = this.getString(R.string.selection);
        enter_value = this.getString(R.string.enter_value);
    }

    /**
     * Enables only 0 and 1. Disabled keys also get the dark text colour, so the state is visible.
     * Back stays enabled, and the dot key is left as it is.
     */
    private void setBinaryKeypad() {
        bBaseKB0.setEnabled(true);
        bBaseKB0.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB1.setEnabled(true);
        bBaseKB1.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB2.setEnabled(false);
        bBaseKB2.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB3.setEnabled(false);
        bBaseKB3.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB4.setEnabled(false);
        bBaseKB4.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB5.setEnabled(false);
        bBaseKB5.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB6.setEnabled(false);
        bBaseKB6.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB7.setEnabled(false);
        bBaseKB7.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB8.setEnabled(false);
        bBaseKB8.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB9.setEnabled(false);
        bBaseKB9.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBBack.setEnabled(true);
        bBaseKBA.setEnabled(false);
        bBaseKBA.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBB.setEnabled(false);
        bBaseKBB.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBC.setEnabled(false);
        bBaseKBC.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBD.setEnabled(false);
        bBaseKBD.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBE.setEnabled(false);
        bBaseKBE.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBF.setEnabled(false);
        bBaseKBF.setTextColor(Color.parseColor(disabledKeyColor));
    }

    /**
     * Enables 0 to 9 and disables A to F.
     */
    private void setDecimalKeypad() {
        bBaseKB0.setEnabled(true);
        bBaseKB0.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB1.setEnabled(true);
        bBaseKB1.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB2.setEnabled(true);
        bBaseKB2.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB3.setEnabled(true);
        bBaseKB3.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB4.setEnabled(true);
        bBaseKB4.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB5.setEnabled(true);
        bBaseKB5.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB6.setEnabled(true);
        bBaseKB6.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB7.setEnabled(true);
        bBaseKB7.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB8.setEnabled(true);
        bBaseKB8.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB9.setEnabled(true);
        bBaseKB9.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBBack.setEnabled(true);
        bBaseKBA.setEnabled(false);
        bBaseKBA.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBB.setEnabled(false);
        bBaseKBB.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBC.setEnabled(false);
        bBaseKBC.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBD.setEnabled(false);
        bBaseKBD.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBE.setEnabled(false);
        bBaseKBE.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBF.setEnabled(false);
        bBaseKBF.setTextColor(Color.parseColor(disabledKeyColor));
    }

    /**
     * Enables every digit and letter key.
     */
    private void setHexKeypad() {
        bBaseKB0.setEnabled(true);
        bBaseKB0.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB1.setEnabled(true);
        bBaseKB1.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB2.setEnabled(true);
        bBaseKB2.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB3.setEnabled(true);
        bBaseKB3.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB4.setEnabled(true);
        bBaseKB4.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB5.setEnabled(true);
        bBaseKB5.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB6.setEnabled(true);
        bBaseKB6.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB7.setEnabled(true);
        bBaseKB7.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB8.setEnabled(true);
        bBaseKB8.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB9.setEnabled(true);
        bBaseKB9.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBBack.setEnabled(true);
        bBaseKBA.setEnabled(true);
        bBaseKBA.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBB.setEnabled(true);
        bBaseKBB.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBC.setEnabled(true);
        bBaseKBC.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBD.setEnabled(true);
        bBaseKBD.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBE.setEnabled(true);
        bBaseKBE.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKBF.setEnabled(true);
        bBaseKBF.setTextColor(Color.parseColor(enabledKeyColor));
    }

    /**
     * Enables 0 to 7 and disables 8, 9 and A to F.
     */
    private void setOctalKeypad() {
        bBaseKB0.setEnabled(true);
        bBaseKB0.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB1.setEnabled(true);
        bBaseKB1.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB2.setEnabled(true);
        bBaseKB2.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB3.setEnabled(true);
        bBaseKB3.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB4.setEnabled(true);
        bBaseKB4.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB5.setEnabled(true);
        bBaseKB5.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB6.setEnabled(true);
        bBaseKB6.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB7.setEnabled(true);
        bBaseKB7.setTextColor(Color.parseColor(enabledKeyColor));
        bBaseKB8.setEnabled(false);
        bBaseKB8.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKB9.setEnabled(false);
        bBaseKB9.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBBack.setEnabled(true);
        bBaseKBA.setEnabled(false);
        bBaseKBA.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBB.setEnabled(false);
        bBaseKBB.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBC.setEnabled(false);
        bBaseKBC.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBD.setEnabled(false);
        bBaseKBD.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBE.setEnabled(false);
        bBaseKBE.setTextColor(Color.parseColor(disabledKeyColor));
        bBaseKBF.setEnabled(false);
        bBaseKBF.setTextColor(Color.parseColor(disabledKeyColor));
    }

    /**
     * Both groups share this listener. checkedId is the id just checked in radioGroup, and -1 when a
     * group is cleared.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Read back from the group, so after clearCheck it is -1 and neither branch below runs.
        int radioOption = radioGroup.getCheckedRadioButtonId();

        if (radioOption != -1 && radioGroup.equals(base_from_rb_group)) {
            RadioButton rbFrom = (RadioButton) v.findViewById(radioOption);
            base_from_name = rbFrom.getText().toString();
            // The text is the selection label, a colon, the source name and a trailing dash; the
            // target name is added when it is picked.
            String selectionText = selection + ": " + base_from_name + " -";
            tv_selection.setText(selectionText);
        }
        if (radioOption != -1 && radioGroup.equals(base_to_rb_group)) {
            RadioButton rbTo = (RadioButton) v.findViewById(radioOption);
            base_to_name = rbTo.getText().toString();
            // base_from_name holds the name from the most recent source pick.
            String selectionText = selection + ": " + base_from_name + " - " + base_to_name;
            tv_selection.setText(selectionText);
            selectionText = base_from_name + " =";
            tv_known.setText(selectionText);
            // Picking a target is what opens the input field and keypad.
            showResultViews();
        }
        // Only source-button ids have cases, so target ids and -1 fall through. Each case hides
        // the target of the same base with INVISIBLE, which keeps its layout slot so the other
        // buttons do not shift. It then resets the target choice and input through
        // showBaseSelection and sets the keypad for the source base.
        switch (checkedId) {
            case R.id.rbBaseConFromBinary:
                base_to_rb_binary.setVisibility(View.INVISIBLE);
                base_to_rb_octal.setVisibility(View.VISIBLE);
                base_to_rb_decimal.setVisibility(View.VISIBLE);
                base_to_rb_hex.setVisibility(View.VISIBLE);
                showBaseSelection();
                setBinaryKeypad();
                break;

            case R.id.rbBaseConFromOctal:
                base_to_rb_binary.setVisibility(View.VISIBLE);
                base_to_rb_octal.setVisibility(View.INVISIBLE);
                base_to_rb_decimal.setVisibility(View.VISIBLE);
                base_to_rb_hex.setVisibility(View.VISIBLE);
                showBaseSelection();
                setOctalKeypad();
                break;

            case R.id.rbBaseConFromDecimal:
                base_to_rb_binary.setVisibility(View.VISIBLE);
                base_to_rb_octal.setVisibility(View.VISIBLE);
                base_to_rb_decimal.setVisibility(View.INVISIBLE);
                base_to_rb_hex.setVisibility(View.VISIBLE);
                showBaseSelection();
                setDecimalKeypad();
                break;

            case R.id.rbBaseConFromHex:
                base_to_rb_binary.setVisibility(View.VISIBLE);
                base_to_rb_octal.setVisibility(View.VISIBLE);
                base_to_rb_decimal.setVisibility(View.VISIBLE);
                base_to_rb_hex.setVisibility(View.INVISIBLE);
                showBaseSelection();
                setHexKeypad();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Back uses this as the cursor position.
            int start_position = et_known.getSelectionStart();
            String key = ((Button) v).getText().toString();
            // The field's text at the moment of the click, before this click's key is appended;
            // the Calc branch converts it.
            String value = et_known.getText().toString();
            Editable editable = et_known.getText();
            // A button's label is appended when it is a substring of these characters, so digit
            // and dot keys type their own label. Keys disabled for the current base cannot be
            // clicked at all.
            if ("0123456789ABCDEF.".contains(key)) {
                // Only one radix point is allowed; a second press shows a short toast instead of
                // adding it.
                if (key.equals(".") && editable.toString().contains(".")) {
                    Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                } else {
                    // append always adds at the end of the text; onTouch keeps the cursor there as
                    // well.
                    et_known.append(key);
                }
            }

            switch (v.getId()) {
                case R.id.bBaseKBBack:
                    // Removes the character just before the cursor. At position 0, nothing is
                    // deleted.
                    if ((editable != null) && (start_position > 0)) {
                        editable.delete((start_position - 1), start_position);
                    }
                    break;
                case R.id.bBaseKBClear:
                    resetInput();
                    break;
                // For any two different checked bases, exactly one branch below matches. Text with
                // "." goes to a fraction converter, and text without goes to convertInteger. A
                // decimal target uses convertFractionToDecimal, a decimal source uses
                // convertDecimalFraction, and the other pairs use convertFractionBase. With no
                // target checked, no branch matches and nothing happens.
                case R.id.bBaseKBCalc:
                    // Binary to Octal
                    if (base_from_rb_binary.isChecked() && base_to_rb_octal.isChecked() && !value.contains(".")) {
                        convertInteger(value, 2, 8);
                    }
                    if (base_from_rb_binary.isChecked() && base_to_rb_octal.isChecked() && value.contains(".")) {
                        convertFractionBase(value, 2, 10, 8);
                    }
                    // Binary to Decimal
                    if (base_from_rb_binary.isChecked() && base_to_rb_decimal.isChecked() && !value.contains(".")) {
                        convertInteger(value, 2, 10);
                    }
                    if (base_from_rb_binary.isChecked() && base_to_rb_decimal.isChecked() && value.contains(".")) {
                        convertFractionToDecimal(value, 2, 10);
                    }
                    // Binary to Hex
                    if (base_from_rb_binary.isChecked() && base_to_rb_hex.isChecked() && !value.contains(".")) {
                        convertInteger(value, 2, 16);
                    }
                    if (base_from_rb_binary.isChecked() && base_to_rb_hex.isChecked() && value.contains(".")) {
                        convertFractionBase(value, 2, 10, 16);
                    }

                    // Octal to Binary
                    if (base_from_rb_octal.isChecked() && base_to_rb_binary.isChecked() && !value.contains(".")) {
                        convertInteger(value, 8, 2);
                    }
                    if (base_from_rb_octal.isChecked() && base_to_rb_binary.isChecked() && value.contains(".")) {
                        convertFractionBase(value, 8, 10, 2);
                    }
                    // Octal to Decimal
                    if (base_from_rb_octal.isChecked() && base_to_rb_decimal.isChecked() && !value.contains(".")) {
                        convertInteger(value, 8, 10);
                    }
                    if (base_from_rb_octal.isChecked() && base_to_rb_decimal.isChecked() && value.contains(".")) {
                        convertFractionToDecimal(value, 8, 10);
                    }
                    // Octal to Hex
                    if (base_from_rb_octal.isChecked() && base_to_rb_hex.isChecked() && !value.contains(".")) {
                        convertInteger(value, 8, 16);
                    }
                    if (base_from_rb_octal.isChecked() && base_to_rb_hex.isChecked() && value.contains(".")) {
                        convertFractionBase(value, 8, 10, 16);
                    }

                    // Decimal to Binary
                    if (base_from_rb_decimal.isChecked() && base_to_rb_binary.isChecked() && !value.contains(".")) {
                        convertInteger(value, 10, 2);
                    }
                    if (base_from_rb_decimal.isChecked() && base_to_rb_binary.isChecked() && value.contains(".")) {
                        convertDecimalFraction(value, 10, 2);
                    }
                    // Decimal to Octal
                    if (base_from_rb_decimal.isChecked() && base_to_rb_octal.isChecked() && !value.contains(".")) {
                        convertInteger(value, 10, 8);
                    }
                    if (base_from_rb_decimal.isChecked() && base_to_rb_octal.isChecked() && value.contains(".")) {
                        convertDecimalFraction(value, 10, 8);
                    }
                    // Decimal to Hex
                    if (base_from_rb_decimal.isChecked() && base_to_rb_hex.isChecked() && !value.contains(".")) {
                        convertInteger(value, 10, 16);
                    }
                    if (base_from_rb_decimal.isChecked() && base_to_rb_hex.isChecked() && value.contains(".")) {
                        convertDecimalFraction(value, 10, 16);
                    }

                    // Hex to Binary
                    if (base_from_rb_hex.isChecked() && base_to_rb_binary.isChecked() && !value.contains(".")) {
                        convertInteger(value, 16, 2);
                    }
                    if (base_from_rb_hex.isChecked() && base_to_rb_binary.isChecked() && value.contains(".")) {
                        convertFractionBase(value, 16, 10, 2);
                    }
                    // Hex to Octal
                    if (base_from_rb_hex.isChecked() && base_to_rb_octal.isChecked() && !value.contains(".")) {
                        convertInteger(value, 16, 8);
                    }
                    if (base_from_rb_hex.isChecked() && base_to_rb_octal.isChecked() && value.contains(".")) {
                        convertFractionBase(value, 16, 10, 8);
                    }
                    // Hex to Decimal
                    if (base_from_rb_hex.isChecked() && base_to_rb_decimal.isChecked() && !value.contains(".")) {
                        convertInteger(value, 16, 10);
                    }
                    if (base_from_rb_hex.isChecked() && base_to_rb_decimal.isChecked() && value.contains(".")) {
                        convertFractionToDecimal(value, 16, 10);
                    }
                    break;
            }
        } catch ( Exception e){
        // The converters catch their own parse failures, so this toast covers only exceptions
        // raised elsewhere while the key is handled.
        Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
    }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tap is passed to the field while its input type is TYPE_NULL. The field takes focus
        // and the touch, but the system keyboard does not open; the original type is restored
        // afterwards.
        int inputType = et_known.getInputType();
        et_known.setInputType(InputType.TYPE_NULL);
        et_known.onTouchEvent(event);
        et_known.setInputType(inputType);
        et_known.requestFocus();
        // The cursor is moved to the end to match onClick, which always appends. Returning true
        // keeps the field from handling the same event a second time.
        et_known.setSelection(et_known.getText().length());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.number_base_converter, container, false);
        // bindViews searches v, so it must follow the inflate.
        bindViews();
        return v;
    }
}
