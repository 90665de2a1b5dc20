/*
 * Wraps an activity's result code and returned Intent in an ActivityResult without checking the
 * code, so a cancelled result still produces an object.
 */
package app.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import reflection.ConstructorMarker;

public final class StartActivityForResultContract extends ResultContract<Intent, ActivityResult> {
    public static final Companion Companion;

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The Intent may be null and is passed through as given.
        return new ActivityResult(resultCode, intent);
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
