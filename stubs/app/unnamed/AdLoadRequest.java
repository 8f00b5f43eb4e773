// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public final class AdLoadRequest {
    public final AdLoadRequestBuilder builder;

    public AdLoadRequest(AdLoadRequestBuilder builder) {
        this.builder = builder;
    }
}
