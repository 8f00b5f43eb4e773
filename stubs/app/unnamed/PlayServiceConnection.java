// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PlayServiceConnection {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler handler() {
        return this.handler;
    }
}
