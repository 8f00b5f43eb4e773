/*
 * Builds a banner ad in one of three ways, each an override of an AdTask hook. The placeholder
 * path records the "banner" format and returns an EmptyAdResult. The local path asks the manager's
 * factory for the ad with version 1. The remote path wraps the context in a ContextObjectRef and
 * calls AdService.newBannerAd with a fixed version number.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class BannerAdTask extends AdTask {
    public final Context context;
    public final AdRequestConfig adConfig;
    public final String adUnitId;
    public final AdEventListener adListener;
    public final AdClientManager adManager;

    public BannerAdTask(AdClientManager adManager, Context context, AdRequestConfig adConfig, String adUnitId, AdEventListener adListener) {
        this.context = context;
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        // Only the manager is checked for null here; context, config, unit id and listener are
        // stored as given.
        Objects.requireNonNull(adManager);
        this.adManager = adManager;
    }

    @Override
    public final Object loadPlaceholder() {
        AdClientManager.recordAdFormat(this.context, "banner");
        return new EmptyAdResult();
    }

    @Override
    public final Object loadBanner() {
        // The manager's factory field is cast to AdFactory, so any other type fails here with
        // ClassCastException.
        AdFactory factory = (AdFactory) this.adManager.factory;
        AdEventListener listener = this.adListener;
        return factory.createAd(this.context, this.adConfig, this.adUnitId, listener, 1);
    }

    @Override
    public final Object loadBannerWithService(AdService adService) {
        ContextObjectRef contextRef = new ContextObjectRef(this.context);
        AdEventListener listener = this.adListener;
        return adService.newBannerAd(contextRef, this.adConfig, this.adUnitId, listener, 263305000);
    }
}
