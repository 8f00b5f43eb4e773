/*
 * Holds an activity and, only when ServiceAvailability supports it, a ServiceClient named
 * HpoaService for the given intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class HpoaServiceHolder implements ClientHolder {
    public final ServiceClient serviceClient;
    public final Activity activity;

    public HpoaServiceHolder(Intent intent, Activity activity) {
        this.activity = activity;
        if (ServiceAvailability.isSupported(activity)) {
            this.serviceClient = new ServiceClient(activity.getApplicationContext(), "HpoaService", intent, new BinderConverter((byte) 3));
            return;
        }
        // Unsupported activities leave the client null, so users must check it.
        this.serviceClient = null;
    }
}
