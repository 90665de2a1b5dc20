package app.contract;

import android.content.Intent;

import collections.ArrayFunctions;
import collections.IterableFunctions;
import collections.MapFunctions;

import java.util.ArrayList;
import java.util.Map;

import reflection.ConstructorMarker;

/**
 * Maps each requested permission to whether it was granted, using the permission names and grant
 * results the returned intent carries.
 */
public final class RequestMultiplePermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    public static final Companion Companion;

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; a cancelled or failed request yields an empty map, never null.
        if (resultCode != -1) {
            return MapFunctions.emptyMap();
        }
        if (intent == null) {
            return MapFunctions.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // If either array is absent, nobody is reported as granted or denied.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapFunctions.emptyMap();
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other code, such as -1 for denied,
            // becomes false.
            arrayList.add(Boolean.valueOf(grantResult == 0));
        }
        // Names and flags are paired by index, so both arrays must list permissions in the same
        // order.
        return MapFunctions.toMap(IterableFunctions.zip(ArrayFunctions.toList(stringArrayExtra), arrayList));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    static {
        Companion = new Companion(null);
    }
}
