// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public enum AdKind {
    INTERSTITIAL, REWARDED, APP_OPEN_AD
}
