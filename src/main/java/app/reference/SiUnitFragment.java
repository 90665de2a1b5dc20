/*
 * Lists SI unit entries as rows of title, symbol and exponent in a ListView, with part of each
 * exponent raised as superscript. onCreateView inflates the layout, and setupViews styles the
 * exponent column header and attaches a UnitAdapter. The adapter reads three parallel string-array
 * resources once in its constructor into UnitEntry objects. It then renders one row per entry,
 * reusing recycled row views when offered.
 */
package app.reference;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;

public class SiUnitFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.si_unit_listview, container, false);
        setupViews();
        return rootView;
    }


    private void setupViews() {
        TextView powerHeaderView = rootView.findViewById(R.id.tvSiUnitPower);

        // In "10 n" the span from index 2 to 4 covers " n", so the space and "n" are raised and
        // the header reads as ten to the power n.
        SpannableString span = new SpannableString("10 n");
        span.setSpan(new SuperscriptSpan(), 2, 4 , 0);
        powerHeaderView.setText(span);

        // Construct a list view adapter and assign it to the provided ListView
        ListView siUnitListView = (ListView) rootView.findViewById(R.id.lvSiUnit);
        // The adapter needs a Context to read resources and inflate rows; getActivity is null if
        // the fragment is detached, which would fail inside the constructor.
        siUnitListView.setAdapter(new UnitAdapter(this.getActivity()));
    }


    /* ========================================== Adapter =============================================== */

    /**
     * Adapter used to populate the listview
     */
    private class UnitAdapter extends BaseAdapter {
        Context context;
        /**
         * Filled once in the constructor and never changed; getCount, getItem and getView all
         * index into it by position.
         */
        ArrayList<UnitEntry> units = new ArrayList<>();
        /**
         * Overwritten on every getView call and only used within that call.
         */
        SpannableString exponentText;


        UnitAdapter(Context context) {
            this.context = context;

            // Get all the elements of the si unit arrays found in resources
            Resources resources = context.getResources();
            String[] titleArray = resources.getStringArray(R.array.si_unit_title);
            String[] symbolArray = resources.getStringArray(R.array.si_unit_symbol);
            String[] exponentArray = resources.getStringArray(R.array.si_unit_exponent);


            // Create a unit entry for each triple of title, symbol and exponent
            for (int i = 0; i < titleArray.length; i++) {
                units.add(new UnitEntry(titleArray[i], symbolArray[i], exponentArray[i]));
            }
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Object getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, which holds because the list never changes after
            // construction.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates only when no recycled row is offered; a recycled row already has the child
            // views, which are simply refilled below.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.si_unit_listview_row, parent, false);
            }
            TextView unitTitle, unitSymbol, unitExponent;
            // Find the views inside the row layout
            unitTitle = (TextView) view.findViewById(R.id.tvSiUnitTitle);
            unitSymbol = (TextView) view.findViewById(R.id.tvSiUnitSymbol);
            unitExponent = (TextView) view.findViewById(R.id.tvSiUnitExponent);

            // Add text to each view
            UnitEntry unitEntry = units.get(position);
            unitTitle.setText(unitEntry.title);
            unitSymbol.setText(unitEntry.symbol);

            exponentText = new SpannableString(unitEntry.exponent);
            // Raises everything from index 2 to the end, leaving the first two characters as the
            // base; for an exponent shaped like the header, "10 n", that is " n". A two-character
            // exponent gets an empty span, but one shorter than two characters makes start exceed
            // end and setSpan throws.
            exponentText.setSpan(new SuperscriptSpan(), 2, unitEntry.exponent.length(), 0);
            unitExponent.setText(exponentText);

            return view;
        }
    }


    /**
     * Unit object containing si unit title, symbol and exponent
     */
    private class UnitEntry {
        /**
         * Values are kept exactly as read from the resource arrays, with no trimming or parsing.
         */
        String title, symbol, exponent;

        UnitEntry(String unitTitle, String unitSymbol, String unitExponent) {
            this.title = unitTitle;
            this.symbol = unitSymbol;
            this.exponent = unitExponent;
        }
    }
}
