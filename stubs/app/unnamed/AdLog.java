// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

import android.util.Log;

public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
