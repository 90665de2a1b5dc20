/*
 * Shows the seven_segment_about_info raw text in the tvAboutInfo view of the
 * about_reference_fragment layout. onCreateView inflates the layout into rootView before calling
 * showAboutText, which needs it for the lookup. readRawResource rebuilds the text line by line and
 * returns null when a read fails.
 */
package app.reference;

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

public class AboutFragment extends Fragment
{
    private View rootView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AboutFragment()
    {
    }

    private void showAboutText()
    {
        TextView infoTextView = rootView.findViewById(R.id.tvAboutInfo);
        String info = readRawResource(getContext(), R.raw.seven_segment_about_info);
        infoTextView.setText(info);
    }

    public static String readRawResource(Context context, int resourceId)
    {
        InputStream inputStream 		= context.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader 	= new BufferedReader(inputStreamReader);
        StringBuilder response 			= new StringBuilder();
        String receiveString;

        try
        {
            while ((receiveString = bufferedReader.readLine()) != null)
            {
                // readLine strips line terminators, so '\n' is re-added after every line,
                // including the last; an empty resource returns "".
                response.append(receiveString);
                response.append('\n');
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
                // Closing the BufferedReader also closes the reader and stream it wraps; a failure
                // to close is ignored.
                bufferedReader.close();
            }
            catch (IOException ignored)
            {
            }
        }
        return response.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.about_reference_fragment, container, false);

        showAboutText();

        return this.rootView;
    }
}
