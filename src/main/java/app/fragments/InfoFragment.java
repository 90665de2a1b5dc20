/*
 * Shows the app's version, release number and database version, and offers buttons that either
 * open a store listing or show a text dialog. setupViews reads the version data from the package
 * manager and opens a FavoritesStore only to read its database version. It also registers this
 * fragment as the click listener for all eight buttons. onClick branches on the button id: six
 * buttons build an ACTION_VIEW intent for a store page, trying the market scheme first and an
 * https address second through tryStartActivity, and two buttons open an InfoDialogFragment built
 * from a pair of string resources. couldNotOpenMessage and packageName are filled in by setupViews
 * and read by onClick, so setup must run before any click.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welvoza.electronicscalculatorpro.R;

import app.dialog.InfoDialogFragment;
import favorites.FavoritesStore;

public class InfoFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Loaded once in setupViews so that every store branch of onClick can show the same message
     * when no app opens the link.
     */
    private String couldNotOpenMessage;
    private String versionName;
    private int versionCode;
    private Context context;
    /**
     * Static, so all instances share one value. Each call to setupViews overwrites it with the
     * host's package name, and the rate button uses it to open this app's own listing.
     */
    private static String packageName;

    public InfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.info_menu, container, false);
        setupViews();
        return rootView;
    }

    private void setupViews(){
        // The activity is stored as the context used for the toasts in onClick and for opening the
        // FavoritesStore below.
        context = getActivity();
        couldNotOpenMessage = getString(R.string.could_not_open);

        packageName = getActivity().getPackageName();
        TextView tvVersion = (TextView) rootView.findViewById(R.id.tvInfoVersion);
        TextView tvDBVersion = (TextView) rootView.findViewById(R.id.tvInfoDBVersion);
        TextView tvReleaseNumber = (TextView) rootView.findViewById(R.id.tvInfoRelease);

        // If the package lookup throws, versionName stays null and versionCode stays 0, and both
        // are still written to the text views below.
        try {
            versionName = (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0)).versionName;
            versionCode = (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0)).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        tvVersion.setText("Version: " + versionName);
        tvReleaseNumber.setText("Release: " + String.valueOf(versionCode));

        // Reading the database version is best effort: any exception is printed, and the database
        // text view keeps whatever text its layout set.
        try {
            FavoritesStore favStore = new FavoritesStore(context);
            tvDBVersion.setText("Database version: " + String.valueOf(favStore.getDatabaseVersion()));
            // Closed right after the single read, because the store is not used for anything else
            // here.
            favStore.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        ImageButton ibRate = (ImageButton) rootView.findViewById(R.id.ibInfoRate);
        ImageButton ibAbout = (ImageButton) rootView.findViewById(R.id.ibInfoAbout);
        ImageButton ibDisclaimer = (ImageButton) rootView.findViewById(R.id.ibInfoDisclaimer);
        ImageButton ibGetEC = (ImageButton) rootView.findViewById(R.id.ibInfoGetEC);
        ImageButton ibGetVi = (ImageButton) rootView.findViewById(R.id.ibInfoGetVi);
        ImageButton ibGetRFC = (ImageButton) rootView.findViewById(R.id.ibInfoGetRFC);
        ImageButton ibGetRFCPro = (ImageButton) rootView.findViewById(R.id.ibInfoGetRFCPro);
        ImageButton ibGetUC = (ImageButton) rootView.findViewById(R.id.ibInfoGetUC);

        // All eight buttons share this fragment's onClick, which tells them apart by view id.
        ibRate.setOnClickListener(this);
        ibAbout.setOnClickListener(this);
        ibDisclaimer.setOnClickListener(this);
        ibGetEC.setOnClickListener(this);
        ibGetVi.setOnClickListener(this);
        ibGetRFC.setOnClickListener(this);
        ibGetRFCPro.setOnClickListener(this);
        ibGetUC.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        String label;
        String info;
        InfoDialogFragment dialogFragment;
        FragmentManager fm;
        // A new Bundle and intent are made on each click. Only the dialog branches fill the
        // bundle, and only the store branches use the intent.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        switch (v.getId()) {
            case R.id.ibInfoGetEC:
                // An installed store app handles the market scheme. If no app accepts it, the same
                // listing is tried again as an https page that a browser can open. The toast
                // appears only when both attempts fail.
                intent.setData(Uri.parse("market://details?id=com.example.electronicscalculator"));

                if (!tryStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.electronicscalculator"));
                    if(!tryStartActivity(intent)) {
                        Toast.makeText(this.context, couldNotOpenMessage, Toast.LENGTH_LONG).show();
                    }

                    break;
                }
                break;

            case R.id.ibInfoGetVi:
                intent.setData(Uri.parse("market://details?id=example.jdoe.vieditorassistant"));

                if (!tryStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.jdoe.vieditorassistant"));
                    if(!tryStartActivity(intent)) {
                        Toast.makeText(this.context, couldNotOpenMessage, Toast.LENGTH_LONG).show();
                    }

                    break;
                }
                break;

            case R.id.ibInfoGetRFC:
                intent.setData(Uri.parse("market://details?id=com.example.rfcalculator"));

                if (!tryStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.rfcalculator"));
                    if(!tryStartActivity(intent)) {
                        Toast.makeText(this.context, couldNotOpenMessage, Toast.LENGTH_LONG).show();
                    }

                    break;
                }
                break;

            case R.id.ibInfoGetRFCPro:
                intent.setData(Uri.parse("market://details?id=com.example.rfcalculatorpro"));

                if (!tryStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.rfcalculatorpro"));
                    if(!tryStartActivity(intent)) {
                        Toast.makeText(this.context, couldNotOpenMessage, Toast.LENGTH_LONG).show();
                    }

                    break;
                }
                break;

            case R.id.ibInfoGetUC:
                intent.setData(Uri.parse("market://details?id=example.ultimatecalculator"));

                if (!tryStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.ultimatecalculator"));
                    if(!tryStartActivity(intent)) {
                        Toast.makeText(this.context, couldNotOpenMessage, Toast.LENGTH_LONG).show();
                    }

                    break;
                }
                break;

            case R.id.ibInfoRate:
                // The same two-step fallback as the other store buttons, but the listing is this
                // app's own, built from packageName.
                intent.setData(Uri.parse("market://details?id=" + packageName));

                if (!tryStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    if(!tryStartActivity(intent)) {
                        Toast.makeText(this.context, couldNotOpenMessage, Toast.LENGTH_LONG).show();
                    }

                    break;
                }
                break;

            case R.id.ibInfoAbout:
                label = getResources().getString(R.string.about);
                info = getResources().getString(R.string.about_text);

                // The dialog goes through the child fragment manager, so it belongs to this
                // fragment. The title and body are passed as arguments under the keys "label" and
                // "info".
                fm = getChildFragmentManager();
                dialogFragment = new InfoDialogFragment();

                bundle.putString("label", label);
                bundle.putString("info", info);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fm, "infoDialogBox");
                break;

            case R.id.ibInfoDisclaimer:
                // The same as the about case, but with the disclaimer title and text.
                label = getResources().getString(R.string.disclaimer);
                info = getResources().getString(R.string.disclaimer_text);

                fm = getChildFragmentManager();
                dialogFragment = new InfoDialogFragment();

                bundle.putString("label", label);
                bundle.putString("info", info);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fm, "infoDialogBox");
                break;
        }
    }

    /**
     * Returns false only when no activity can handle the intent. Any other exception from
     * startActivity is not caught here and reaches onClick.
     */
    private boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
