// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public final AdFlagRegistry flags = new AdFlagRegistry();
}
