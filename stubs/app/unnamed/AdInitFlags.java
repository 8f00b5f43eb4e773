// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

public final class AdInitFlags {
    public static final AdFlag backgroundInit = new AdFlag();
    public static final AdFlag parallelInit = new AdFlag();
}
