/*
 * Builds an about screen that combines one text read from a raw resource with seven images.
 * onCreateView inflates its own layout, which uses a different TextView id from the other about
 * screens, and stores the root. populateViews fills the text through readRawResource and then
 * binds each ImageView in that root to a fixed drawable.
 */
package app.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GateIcAboutFragment extends Fragment
{
	/**
	 * Assigned in onCreateView; populateViews takes the TextView and all seven ImageViews from it.
	 */
	private View rootView;

	private void populateViews()
	{
		// Uses tvGateIcAboutInfo rather than tvAboutInfo, matching the gate_ic_about layout.
		TextView tvInfo = rootView.findViewById(R.id.tvGateIcAboutInfo);
		String infoText = readRawResource(getContext(), R.raw.gate_ic_about_info);
		tvInfo.setText(infoText);

		ImageView ivGateIcDual4Input = rootView.findViewById(R.id.ivGateIcDual4Input);
		ImageView ivGateIcHexBuffer = rootView.findViewById(R.id.ivGateIcHexBuffer);
		ImageView ivGateIcHexNot = rootView.findViewById(R.id.ivGateIcHexNot);
		ImageView ivGateIcQuad2Input = rootView.findViewById(R.id.ivGateIcQuad2Input);
		ImageView ivGateIcQuad2Input2 = rootView.findViewById(R.id.ivGateIcQuad2Input2);
		ImageView ivGateIcTriple3Input = rootView.findViewById(R.id.ivGateIcTriple3Input);
		ImageView ivGateIc8Input = rootView.findViewById(R.id.ivGateIc8Input);

		// Each view receives exactly one drawable, set one to one. Adding an image means a new
		// view lookup here plus one more setImageResource call.
		ivGateIcDual4Input.setImageResource(R.drawable.gate_dual_4_input);
		ivGateIcHexBuffer.setImageResource(R.drawable.gate_hex_buffer_non_inv);
		ivGateIcHexNot.setImageResource(R.drawable.gate_hex_not);
		ivGateIcQuad2Input.setImageResource(R.drawable.gate_quad_2_input);
		ivGateIcQuad2Input2.setImageResource(R.drawable.gate_quad_2_input_2);
		ivGateIcTriple3Input.setImageResource(R.drawable.gate_triple_3_input);
		ivGateIc8Input.setImageResource(R.drawable.gate_8_input_nand);
	}

	/**
	 * Builds the text by appending each line plus '\n'; two lines "p" and "q" become "p\nq\n". An
	 * IOException returns null.
	 */
	public static String readRawResource(Context context, int resourceId)
	{
		InputStream inputStream = context.getResources().openRawResource(resourceId);
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		StringBuilder contents = new StringBuilder();
		String text;
		try
		{
			while ((text = bufferedReader.readLine()) != null)
			{
				contents.append(text).append('\n');
			}
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			try
			{
				// A failure while closing is swallowed; the text already read is still returned.
				bufferedReader.close();
			}
			catch (IOException ignored)
			{
			}
		}

		return contents.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment.
		rootView = inflater.inflate(R.layout.gate_ic_about, container, false);

		populateViews();
		return rootView;
	}


}
