// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public final class InitStatusCallback {
    public final AdsInitializer initializer;
    public final byte mode;

    public InitStatusCallback(AdsInitializer initializer, byte mode) {
        this.initializer = initializer;
        this.mode = mode;
    }
}
