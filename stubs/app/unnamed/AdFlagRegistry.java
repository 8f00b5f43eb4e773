// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

import android.content.Context;

public final class AdFlagRegistry {
    public static final AdFlag backgroundInitFlag = new AdFlag();

    public static void init(Context context) {
    }

    public Object read(AdFlag flag) {
        return flag.get();
    }
}
