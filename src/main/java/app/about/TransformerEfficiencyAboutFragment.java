/*
 * Builds an about screen with an info text and a how-to text, both loaded from raw resources for
 * this screen. onCreateView inflates the calculator layout and saves the root. It then calls
 * populateViews, which looks up both TextViews in that root and fills each one through
 * readRawResource.
 */
package app.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TransformerEfficiencyAboutFragment extends Fragment
{
	/**
	 * Set in onCreateView; both TextView lookups in populateViews go through it.
	 */
	private View rootView;

	private void populateViews()
	{
		TextView tvInfo = rootView.findViewById(R.id.tvAboutInfo);
		TextView tvHowTo = rootView.findViewById(R.id.tvAboutHowTo);
		String infoText = readRawResource(getContext(), R.raw.transformer_efficiency_about_info);
		String howToText = readRawResource(getContext(), R.raw.transformer_efficiency_about_howto);
		tvInfo.setText(infoText);
		tvHowTo.setText(howToText);
	}

	/**
	 * Returns every line with '\n' appended, so "e" and "f" become "e\nf\n", and an empty resource
	 * gives "". An IOException during reading returns null.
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
				// Closing the BufferedReader closes the wrapped reader and input stream too.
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
		rootView = inflater.inflate(R.layout.about_calculator_fragment, container, false);

		// Runs only after rootView is assigned above, since populateViews reads views from it.
		populateViews();
		return rootView;
	}


}
