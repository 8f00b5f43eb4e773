// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class AdsInitializer {
    private static final AdsInitializer INSTANCE = new AdsInitializer();
    public final Object lock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List listeners = new ArrayList();
    // No ads service is bound here, so this stays null.
    public AdsService service;
    public AdPreloader interstitialPreloader;
    public AdPreloader rewardedPreloader;
    public AdPreloader appOpenPreloader;

    public static AdsInitializer getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) throws RemoteException {
    }

    public void initialize() {
        synchronized (this.lock) {
            this.initializing = false;
            this.initialized = true;
        }
        notifyListeners();
    }

    public void notifyListeners() {
        synchronized (this.lock) {
            this.listeners.clear();
        }
    }
}
