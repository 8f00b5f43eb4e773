/*
 * Keeps one shared StoredIdLifecycle for the process, set up with fixed preference keys for an id
 * and its creation time. getInstance and deleteIfExists both lock on the class, so the lazy
 * creation and the check followed by delete cannot interleave with each other.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public final class PaidV2Lifecycle extends StoredIdLifecycle {
    public static PaidV2Lifecycle instance;

    public static final PaidV2Lifecycle getInstance(Context context) {
        PaidV2Lifecycle paidV2Lifecycle;
        synchronized (PaidV2Lifecycle.class) {
            paidV2Lifecycle = instance;
            // The first caller's context builds the instance; contexts passed by later callers are
            // ignored.
            if (paidV2Lifecycle == null) {
                paidV2Lifecycle = new PaidV2Lifecycle(context, "paidv2_id", "paidv2_creation_time", "PaidV2LifecycleImpl");
                instance = paidV2Lifecycle;
            }
        }
        return paidV2Lifecycle;
    }

    public final void deleteIfExists() throws IOException {
        synchronized (PaidV2Lifecycle.class) {
            PreferencesHolder preferences = this.preferences;
            // delete(false) runs only when the id key is stored, so a call on an empty store does
            // nothing.
            if (((SharedPreferences) preferences.store).contains(this.idKey)) {
                delete(false);
            }
        }
    }

    public PaidV2Lifecycle(Context context, String idKey, String creationTimeKey, String tag) {
        super(context, idKey, creationTimeKey, tag);
    }
}
