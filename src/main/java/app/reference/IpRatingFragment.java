/*
 * Shows an IP rating code picker with two spinners, one per digit, each listing entries from a
 * string array, plus a code view and a description view for each digit. onCreateView inflates the
 * layout and calls initViews. initViews looks up the views, loads the four arrays and registers
 * this fragment on both spinners. onItemSelected then copies the chosen position's code and
 * description into that digit's views.
 */
package app.reference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

public class IpRatingFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private View rootView;
    private TextView codeText1, descText1, codeText2, descText2;
    /**
     * These arrays are parallel: codes1[i] pairs with descs1[i], and codes2[i] with descs2[i].
     * Each description array needs at least as many entries as its code array, or picking a
     * position past its end throws.
     */
    private String[] codes1, codes2, descs1, descs2;

    private void initViews() {
        androidx.fragment.app.FragmentActivity ctx = getActivity();

        Spinner spinner1 = (Spinner) rootView.findViewById(R.id.spIPRatingDigit1);
        Spinner spinner2 = (Spinner) rootView.findViewById(R.id.spIPRatingDigit2);
        codeText1 = (TextView) rootView.findViewById(R.id.tvIPRatingCode1);
        codeText2 = (TextView) rootView.findViewById(R.id.tvIPRatingCode2);
        descText1 = (TextView) rootView.findViewById(R.id.tvIPRatingDesc1);
        descText2 = (TextView) rootView.findViewById(R.id.tvIPRatingDesc2);

        codes1 = getResources().getStringArray(R.array.ip_code_digit1);
        codes2 = getResources().getStringArray(R.array.ip_code_digit2);
        descs1 = getResources().getStringArray(R.array.ip_desc_digit1);
        descs2 = getResources().getStringArray(R.array.ip_desc_digit2);

        ArrayAdapter<String> codesAdapter1 = new ArrayAdapter<>(ctx, R.layout.ip_rating_spinner_item, codes1);
        codesAdapter1.setDropDownViewResource(R.layout.spinner_list_item);
        spinner1.setAdapter(codesAdapter1);
        // Both spinners share this listener, and onItemSelected tells them apart by the id of the
        // view that fired.
        spinner1.setOnItemSelectedListener(this);

        ArrayAdapter<String> codesAdapter2 = new ArrayAdapter<>(ctx, R.layout.ip_rating_spinner_item, codes2);
        codesAdapter2.setDropDownViewResource(R.layout.spinner_list_item);
        spinner2.setAdapter(codesAdapter2);
        spinner2.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes both arrays of the spinner that fired. For example, picking
        // position 2 on the first spinner shows codes1[2] and descs1[2].
        switch (adapterView.getId()) {
            case R.id.spIPRatingDigit1:
                codeText1.setText(codes1[position]);
                descText1.setText(descs1[position]);
                break;
            case R.id.spIPRatingDigit2:
                codeText2.setText(codes2[position]);
                descText2.setText(descs2[position]);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initViews looks its views up under rootView, so the layout must be inflated first.
        rootView = inflater.inflate(R.layout.ip_rating, container, false);
        initViews();

        return rootView;
    }
}
