// Stand-in for the Google Mobile Ads initialisation status (Google Mobile Ads is not served here; no ad
// is loaded or shown).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
