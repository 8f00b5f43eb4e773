// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public interface AdsService {
    void setInitListener(InitStatusCallback callback);

    void setAdapterCreator(AdapterCreator creator);
}
