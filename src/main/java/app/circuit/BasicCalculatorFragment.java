/*
 * A calculator screen that builds an expression as text in an edit field and evaluates it with the
 * EvalEx Expression class. onCreateView inflates the layout and calls bindViews, which routes
 * every button to onClick and touches on the field to onTouch. Each click edits the text at the
 * cursor and updates flags that persist between clicks: lastWasNumber, hasDecimalPoint,
 * closeBracketPending and freshEntry. The equals button appends "=" and then calls
 * evaluateExpression, which shows the result or "ERROR" in resultView.
 */
package app.circuit;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import com.udojava.evalex.Expression;

public class BasicCalculatorFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * resultView shows the evaluated result, "0" after a clear, or "ERROR"; etCalcStack holds the
	 * expression being typed.
	 */
	private TextView 	resultView;
	private EditText 	etCalcStack;
	/**
	 * lastButtonText is overwritten with the pressed button's label at the start of every click,
	 * and insertOperator reads it from there.
	 */
	private String 		lastButtonText, piSymbol, multiplySymbol;
	/**
	 * Set true after a successful evaluation, so the next digit replaces a finished "...="
	 * expression instead of extending it.
	 */
	boolean 			freshEntry = true;
	/**
	 * lastWasNumber lets a dot through and makes log insert an implied multiplication;
	 * hasDecimalPoint blocks a second dot in the same number.
	 */
	private boolean 	lastWasNumber, hasDecimalPoint, closeBracketPending;
	/**
	 * Assigned in onCreateView before bindViews runs, because every lookup below goes through it.
	 */
	private View 		rootView;
	
	/**
	 * Must run after inflation and while attached, since getString needs the fragment's context; a
	 * missing view ID would make the cast view null and fail on setOnClickListener.
	 */
	private void bindViews() 
	{
		etCalcStack = (EditText)rootView.findViewById(R.id.etCalcStack);	
		etCalcStack.setOnTouchListener(this);
		
		resultView = (TextView)rootView.findViewById(R.id.tvCalcInput);
		
		final Button bCalcBack 			= (Button)rootView.findViewById(R.id.bCalcBack);
		final Button bCalcBracketOpen 	= (Button)rootView.findViewById(R.id.bCalcBracketOpen);
		final Button bCalcBracketClosed = (Button)rootView.findViewById(R.id.bCalcBracketClosed);
		final Button bCalcC 			= (Button)rootView.findViewById(R.id.bCalcC);	
		final Button bCalcLog 			= (Button)rootView.findViewById(R.id.bCalcLog);
		final Button bCalcPi 			= (Button)rootView.findViewById(R.id.bCalcPi);
		final Button bCalcPercentage 	= (Button)rootView.findViewById(R.id.bCalcPercentage);
		final Button bCalcDivide 		= (Button)rootView.findViewById(R.id.bCalcDivide);
		final Button bCalcMultiply 		= (Button)rootView.findViewById(R.id.bCalcMultiply);
		final Button bCalcAdd 			= (Button)rootView.findViewById(R.id.bCalcAdd);
		final Button bCalcMinus 		= (Button)rootView.findViewById(R.id.bCalcMinus);
		final Button bCalcEquals 		= (Button)rootView.findViewById(R.id.bCalcEquals);	
		final Button bCalcDot 			= (Button)rootView.findViewById(R.id.bCalcDot);
		final Button bCalcCursorStart 	= (Button)rootView.findViewById(R.id.bCalcCursorStart);	
		final Button bCalcCursorLeft 	= (Button)rootView.findViewById(R.id.bCalcCursorLeft);
		final Button bCalcCursorRight 	= (Button)rootView.findViewById(R.id.bCalcCursorRight);
		final Button bCalcCursorEnd 	= (Button)rootView.findViewById(R.id.bCalcCursorEnd);
		
		final Button bCalc0 			= (Button)rootView.findViewById(R.id.bCalc0);
		final Button bCalc1 			= (Button)rootView.findViewById(R.id.bCalc1);
		final Button bCalc2 			= (Button)rootView.findViewById(R.id.bCalc2);
		final Button bCalc3 			= (Button)rootView.findViewById(R.id.bCalc3);
		final Button bCalc4 			= (Button)rootView.findViewById(R.id.bCalc4);
		final Button bCalc5 			= (Button)rootView.findViewById(R.id.bCalc5);
		final Button bCalc6 			= (Button)rootView.findViewById(R.id.bCalc6);
		final Button bCalc7 			= (Button)rootView.findViewById(R.id.bCalc7);
		final Button bCalc8 			= (Button)rootView.findViewById(R.id.bCalc8);
		final Button bCalc9 			= (Button)rootView.findViewById(R.id.bCalc9);
		
		bCalcBack.setOnClickListener(this);
		bCalcBracketOpen.setOnClickListener(this);
		bCalcBracketClosed.setOnClickListener(this);
		bCalcC.setOnClickListener(this);
		bCalcLog.setOnClickListener(this);
		bCalcPercentage.setOnClickListener(this);
		bCalcPi.setOnClickListener(this);
		bCalcDivide.setOnClickListener(this);
		bCalcMultiply.setOnClickListener(this);
		bCalcAdd.setOnClickListener(this);
		bCalcMinus.setOnClickListener(this);
		bCalcEquals.setOnClickListener(this);
		bCalcDot.setOnClickListener(this);
		bCalcCursorStart.setOnClickListener(this);
		bCalcCursorLeft.setOnClickListener(this);
		bCalcCursorRight.setOnClickListener(this);
		bCalcCursorEnd.setOnClickListener(this);
		
		bCalc0.setOnClickListener(this);
		bCalc1.setOnClickListener(this);
		bCalc2.setOnClickListener(this);
		bCalc3.setOnClickListener(this);
		bCalc4.setOnClickListener(this);
		bCalc5.setOnClickListener(this);
		bCalc6.setOnClickListener(this);
		bCalc7.setOnClickListener(this);
		bCalc8.setOnClickListener(this);
		bCalc9.setOnClickListener(this);
		
		piSymbol = getString(R.string.pi_symbol);
		multiplySymbol = getString(R.string.multiply_symbol);
	}
	
	private void evaluateExpression()
	{
		try
		{
			String stackText = etCalcStack.getText().toString();
			
			if (!stackText.contentEquals(""))
			{
				// The last character is always the "=" appended just before this call, so it is
				// cut off. Percent becomes a division by 100 and the pi symbol and "log" are
				// renamed for the evaluator; for example "50% * 2=" is evaluated as "50/100 * 2".
				String expressionText = etCalcStack.getText().toString().substring(0, etCalcStack.getText().toString().length() - 1).replaceAll("%", "/100").replaceAll( piSymbol, "PI").replaceAll("log", "Log10");
				Expression expression = new Expression(expressionText);
				// Thirteen significant digits, then trailing zeros stripped and printed without
				// exponent: "10 / 4" shows "2.5", and "50 + 50" shows "100" rather than "1E+2".
				resultView.setText(expression.setPrecision(13).eval().stripTrailingZeros().toPlainString());
				freshEntry = true;
			}
		}
		catch (Exception e)
		{
			resultView.setText("ERROR");
			// Parse errors, division by zero and unknown symbols all land here; clearing the flag
			// stops the dot and log buttons from treating the text as ending in a number.
			lastWasNumber = false;
			e.printStackTrace();
		}		
	}	
	
	/**
	 * Relies on onClick having just set lastButtonText, so pressing "+" after "12" gives "12 + ".
	 * Resetting hasDecimalPoint lets the next number take its own dot.
	 */
	private void insertOperator()
	{
		// Insert the operator at the cursor, closing a pending bracket first
		try
		{
			if (closeBracketPending)
			{
				etCalcStack.getText().insert(etCalcStack.getSelectionStart(), ") " + lastButtonText + " "); 
				closeBracketPending = false;
			}
			else etCalcStack.getText().insert(etCalcStack.getSelectionStart(), " " + lastButtonText + " ");
			
			lastWasNumber = false;
			hasDecimalPoint = false;			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		int cursorPos;
		
		// lastText and strLen are a snapshot taken before this click's edit; the back, cursor,
		// equals and digit branches all use these pre-edit values.
		lastButtonText = ((Button)v).getText().toString();
		String lastText = etCalcStack.getText().toString();
		int strLen = lastText.length();
		etCalcStack.requestFocus();
		
		switch (v.getId())
		{
			case R.id.bCalcBack:
				try
				{
					// A length of 0 or 1 clears the whole field and resets the result, so "7"
					// becomes empty with "0" shown.
					if (strLen - 1 < 1)
					{
						etCalcStack.setText("");
						resultView.setText("0");
						freshEntry = true;
					}
					else
					{
						int cursorPosition = etCalcStack.getSelectionStart();
						
						if (cursorPosition > 0)
						{
							// setText moves the cursor, so it is put back one left of where it
							// was: "12|3" with the cursor at 2 becomes "1|3" with the cursor at 1.
							String remaining = etCalcStack.getText().delete(cursorPosition - 1, cursorPosition).toString();
							etCalcStack.setText(remaining);
							etCalcStack.setSelection(cursorPosition - 1);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			break;
			case R.id.bCalcBracketOpen:
				etCalcStack.getText().insert(etCalcStack.getSelectionStart(), lastButtonText);
			break;
			// The label goes in verbatim; a "%" is rewritten to "/100" only at evaluation time.
			case R.id.bCalcBracketClosed:
			case R.id.bCalcPercentage:
				etCalcStack.getText().insert(etCalcStack.getSelectionStart(), lastButtonText);
			break;
			case R.id.bCalcC:
				// Clears both fields and the number flags; freshEntry is left as it is.
				resultView.setText("0");
				etCalcStack.setText("");
				lastWasNumber = false;
				hasDecimalPoint = false;
			break;
			case R.id.bCalcDivide:
			case R.id.bCalcMultiply:
			case R.id.bCalcAdd:
			case R.id.bCalcMinus:
				insertOperator();
			break;
			case R.id.bCalcCursorStart:
				etCalcStack.setSelection(0);
			break;
			case R.id.bCalcCursorLeft:
				// Both moves stay within 0 and the text length, so a press at either end does
				// nothing.
				if ((strLen > 0) && (etCalcStack.getSelectionStart() > 0))
				{
					cursorPos = etCalcStack.getSelectionStart() - 1;
					etCalcStack.setSelection(cursorPos);
				}
			break;
			case R.id.bCalcCursorRight:
				if ((strLen > 0) && (etCalcStack.getSelectionStart() < etCalcStack.length()))
				{
					cursorPos = etCalcStack.getSelectionStart() + 1;
					etCalcStack.setSelection(cursorPos);
				}
			break;
			case R.id.bCalcCursorEnd:
				etCalcStack.setSelection(strLen);
			break;
			case R.id.bCalcDot:
				// A dot is only allowed straight after a digit and once per number.
				// hasDecimalPoint is reset by an operator, by clear, or by a digit typed after a result.
				if (lastWasNumber && !hasDecimalPoint)
				{
					// Unlike digits, the dot goes at the end of the text rather than at the
					// cursor.
					etCalcStack.append(".");
					lastWasNumber = false;						
					hasDecimalPoint = true;
				}
			break;
			case R.id.bCalcEquals:
				// Only evaluate expression if the input box isn't empty
				if (etCalcStack.getText().length() > 0)
				{
					// Only append the equals sign if the last character isn't already one
					if (!lastText.substring(strLen - 1, strLen).equals("="))
					{
						// Added at the very end whatever the cursor position, which is why
						// evaluateExpression can drop the last character. Pressing equals again
						// skips the append and re-evaluates the same text.
						etCalcStack.getText().insert(etCalcStack.length(), lastButtonText);
					}
					
					evaluateExpression();					
				} 
			break;
			case R.id.bCalcLog:
				if (lastWasNumber)
				{
					// After a number, "5" becomes "5", the multiply symbol, then "log(", so the
					// product is explicit; both forms are appended at the end rather than at the
					// cursor.
					etCalcStack.append(" " + multiplySymbol + " log(");
				}
				else etCalcStack.append("log(");
			break;
			case R.id.bCalcPi:
				etCalcStack.getText().insert(etCalcStack.getSelectionStart(), lastButtonText);
				// Pi counts as a number, so a following log gets the same implied multiplication.
				lastWasNumber = true;
			break;
			default:
				// Only digit labels are handled here; any other label that reaches the default
				// branch is ignored.
				if (Character.isDigit(lastButtonText.charAt(0)))
				{ 
					// For example, after "2 + 3=" has been evaluated, pressing 7 clears the field
					// and starts a new expression, "7".
					if (freshEntry && lastText.endsWith("="))
					{
						etCalcStack.setText("");
						hasDecimalPoint = false;
					}
					etCalcStack.getText().insert(etCalcStack.getSelectionStart(), lastButtonText);
					lastWasNumber = true;
					freshEntry = false;
				}
			break;
		}			
	}

	/**
	 * The edit field still receives the touch for focus and cursor handling, but the soft keyboard
	 * stays hidden because the input type is TYPE_NULL during the call.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{		
		// Store current input type
		int storedInputType = etCalcStack.getInputType(); 
		 
		// Let the EditText handle the touch without showing the keyboard
		etCalcStack.setInputType(InputType.TYPE_NULL); // Disable standard keyboard 
		etCalcStack.onTouchEvent(event);
		
		// Restore input type
		etCalcStack.setInputType(storedInputType);
		etCalcStack.requestFocus();
		// The cursor always ends at the end of the text after a touch; the cursor buttons are the
		// only way to position it elsewhere.
		etCalcStack.setSelection(etCalcStack.getText().length());
		
		// Returning true stops the field from processing the same touch a second time, which would
		// bring up the keyboard.
		return true; // Consume touch event

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{	         
		rootView = inflater.inflate(R.layout.basic_calculator, container, false);
		
		// Small and normal screen size classes are locked to portrait; large and extra-large
		// screens may rotate.
		if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL) 
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		
		// Must follow inflation because bindViews looks up every view through rootView.
		bindViews();
		return rootView;
	}
}
