// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads is not served here; no ad is
// loaded or shown). Initialisation does nothing and never calls the listener.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
