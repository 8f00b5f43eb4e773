// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

import android.content.Context;

// Preloads nothing.
public final class AdPreloader {
    public final AdKind kind;

    public AdPreloader(Context context, AdKind kind) {
        this.kind = kind;
    }
}
