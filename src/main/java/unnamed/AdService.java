/*
 * Binder interface for a remote ad service. Each method takes a RemoteObjectRef for a context and
 * returns a handle for one ad type: config, overlay, video, view, info, settings, app-event,
 * native, rewarded, loader, banner or interstitial. Callers pass an integer version to most
 * methods.
 */
package unnamed;

import android.os.IInterface;

public interface AdService extends IInterface {
    AdConfigHandle getAdConfig(RemoteObjectRef contextRef, RemoteObjectRef secondRef);

    AdOverlayHandle getAdOverlay(RemoteObjectRef contextRef, AdEventListener adListener, int version);

    AdVideoHandle getAdVideo(RemoteObjectRef contextRef, String adUnitId, AdEventListener adListener, int version);

    AdViewHandle getAdView(RemoteObjectRef contextRef, AdEventListener adListener, int version);

    AdInfoHandle getAdInfo(RemoteObjectRef contextRef, int version);

    AdSettingsHandle getAdSettings(RemoteObjectRef contextRef);

    AppEventAdHandle getAppEventAd(RemoteObjectRef contextRef, AdEventListener adListener, int version);

    NativeAdHandle getNativeAd(RemoteObjectRef contextRef, AdEventListener adListener, int version);

    RewardedAdHandle getRewardedAd(RemoteObjectRef contextRef, String adUnitId, AdEventListener adListener, int version);

    /**
     * The three AdManagerHandle factories share one signature: context reference, request config,
     * ad unit id, listener and version.
     */
    AdManagerHandle newAdLoader(RemoteObjectRef contextRef, AdRequestConfig adConfig, String adUnitId, AdEventListener adListener, int version);

    AdManagerHandle newBannerAd(RemoteObjectRef contextRef, AdRequestConfig adConfig, String adUnitId, AdEventListener adListener, int version);

    AdManagerHandle newInterstitialAd(RemoteObjectRef contextRef, AdRequestConfig adConfig, String adUnitId, AdEventListener adListener, int version);
}
