/*
 * Shows frequency bands in a ListView with one row per band. FrequencyBandAdapter loads five
 * parallel string arrays from the context's resources when it is built. getView binds entry i of
 * each array to the five text views of row i, adding translated prefixes for the band, the
 * frequency and the wavelength. The list is static and built once per view creation.
 */
package app.reference;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

public class FrequencyBandsFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reference_listview, container, false);
        setupList();
        return rootView;
    }

    private void setupList() {
        Context context = getActivity();
        // The context comes straight from getActivity and the adapter calls getResources on it, so
        // the fragment must be attached here.
        FrequencyBandAdapter adapter = new FrequencyBandAdapter(context);
        ListView listView = (ListView) rootView.findViewById(R.id.referenceListView);
        listView.setAdapter(adapter);
    }

    private class FrequencyBandAdapter extends BaseAdapter {

        Context context;
        /**
         * These are parallel arrays indexed by row position. Titles set the count, and the other
         * four must be at least as long.
         */
        String[] titles;
        String[] bands;
        String[] symbols;
        String[] frequencies;
        String[] wavelengths;

        FrequencyBandAdapter(Context context) {
            this.context = context;
            Resources resources = context.getResources();
            titles = resources.getStringArray(R.array.frequency_bands_itu_title);
            bands = resources.getStringArray(R.array.frequency_bands_itu_band);
            symbols = resources.getStringArray(R.array.frequency_bands_itu_symbol);
            frequencies = resources.getStringArray(R.array.frequency_bands_itu_frequency);
            wavelengths = resources.getStringArray(R.array.frequency_bands_itu_wavelength);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's title string rather than the position.
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated layout, and all five texts are overwritten below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflate frequency band listview row
                convertView = inflater.inflate(R.layout.frequency_bands_itu_listview_row, parent, false);
            }
            final TextView titleText = (TextView) convertView.findViewById(R.id.tvFreqBandTitle);
            final TextView bandText = (TextView) convertView.findViewById(R.id.tvFreqBandItuBand);
            final TextView symbolText = (TextView) convertView.findViewById(R.id.tvFreqBandSymbol);
            final TextView frequencyText = (TextView) convertView.findViewById(R.id.tvFreqBandFreq);
            final TextView wavelengthText = (TextView) convertView.findViewById(R.id.tvFreqBandWavelength);
            // These labels come from the enclosing fragment's getString and are looked up again on
            // every bind, so each row reflects the current string resources.
            String band = getString(R.string.band);
            String wavelength = getString(R.string.wavelength);
            String freq = getString(R.string.freq);
            titleText.setText(titles[position]);
            // The fixed "ITU " prefix is joined with the translated label; for example, the label
            // "Band" and entry "5" give "ITU Band: 5".
            bandText.setText("ITU " + band + ": " + bands[position]) ;
            symbolText.setText(symbols[position]);
            frequencyText.setText(freq + ": " + frequencies[position]);
            wavelengthText.setText(wavelength + ": " + wavelengths[position]);
            return convertView;
        }
    }
}
