// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

// Every ads flag is off.
public final class AdFlag {
    public Object get() {
        return Boolean.FALSE;
    }
}
