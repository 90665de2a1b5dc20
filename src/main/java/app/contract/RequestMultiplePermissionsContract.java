/*
 * Turns the outcome of a multiple-permission request into a map from each requested permission
 * name to whether it was granted. parseResult reads two parallel arrays from the returned Intent
 * and pairs them by index. Companion is a stateless holder created once when the class loads.
 */
package app.contract;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import collections.ArrayFunctions;
import collections.IterableFunctions;
import collections.MapFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import reflection.ConstructorMarker;

public final class RequestMultiplePermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    public static final Companion Companion;

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A cancelled or failed request yields an empty map, never null.
        if (resultCode != Activity.RESULT_OK) {
            return MapFunctions.emptyMap();
        }
        if (intent == null) {
            return MapFunctions.emptyMap();
        }
        // The names and the codes are parallel arrays, so entry i of one describes entry i of the
        // other.
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // If either extra is missing, the result is an empty map rather than a partial pairing.
        if (grantResults == null || permissions == null) {
            return MapFunctions.emptyMap();
        }
        List<Boolean> granted = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            // Any other code, such as PERMISSION_DENIED, becomes false.
            granted.add(grantResult == PackageManager.PERMISSION_GRANTED);
        }
        // Pairs names with flags by position; for example, names [android.permission.CAMERA,
        // android.permission.RECORD_AUDIO] with codes [0, -1] give {CAMERA=true,
        // RECORD_AUDIO=false}.
        return MapFunctions.toMap(IterableFunctions.zip(ArrayFunctions.toList(permissions), granted));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    static {
        // The single Companion is built here, passing a null marker to the public constructor,
        // which delegates to the private one.
        Companion = new Companion(null);
    }
}
