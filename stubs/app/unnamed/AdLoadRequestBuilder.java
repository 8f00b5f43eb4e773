// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public final class AdLoadRequestBuilder {
    public final byte mode;

    public AdLoadRequestBuilder(byte mode) {
        this.mode = mode;
    }
}
