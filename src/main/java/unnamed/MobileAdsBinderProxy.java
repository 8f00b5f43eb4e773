/*
 * Binder proxy whose two calls each send an empty request with a transaction code, read one result
 * from the reply parcel, then recycle it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class MobileAdsBinderProxy extends RemoteProxy implements MobileAdsSettingsManager {
    public MobileAdsBinderProxy(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }

    @Override
    public final AdapterCreator getAdapterCreator() {
        // Code 2 replies with a binder, which AdapterCreatorStub turns into an AdapterCreator.
        Parcel reply = transactWithReply(obtainRequest(), 2);
        AdapterCreator adapterCreator = AdapterCreatorStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return adapterCreator;
    }

    @Override
    public final SdkVersionInfo getLiteSdkVersion() {
        // Code 1 replies with an SdkVersionInfo parcelable read through its CREATOR; it is read
        // before recycle, which frees the parcel.
        Parcel reply = transactWithReply(obtainRequest(), 1);
        SdkVersionInfo versionInfo = (SdkVersionInfo) ParcelHelper.readParcelable(reply, SdkVersionInfo.CREATOR);
        reply.recycle();
        return versionInfo;
    }
}
