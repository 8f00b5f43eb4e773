// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

import android.content.Context;

public final class ReviewService {
    public static final PlayLogger logger = new PlayLogger("ReviewService");
    public final String packageName;
    // No Play Store to bind, so there is no connection.
    public final PlayServiceConnection connection = null;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
    }
}
