// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads is not served here; no ad is
// loaded or shown).
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
