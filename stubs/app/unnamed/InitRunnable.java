// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public final class InitRunnable implements Runnable {
    public final AdsInitializer initializer;
    public final byte mode;

    public InitRunnable(AdsInitializer initializer, byte mode) {
        this.initializer = initializer;
        this.mode = mode;
    }

    @Override
    public void run() {
        this.initializer.initialize();
    }
}
