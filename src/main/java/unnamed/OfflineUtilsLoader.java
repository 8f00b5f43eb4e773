/*
 * Obtains an offline-utilities object in one of two ways: by loading a creator class by name
 * through DynamiteLoader and calling it over a binder, or through a given remote client API. Every
 * failure on the binder path yields null, and getFallback also supplies null.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class OfflineUtilsLoader extends RemoteObjectLoader {
    public final Context context;

    public final OfflineUtilsArgs loaderArgs;

    public OfflineUtilsLoader(ClientApiProvider clientContext, Context context, OfflineUtilsArgs loaderArgs) {
        this.context = context;
        this.loaderArgs = loaderArgs;
    }

    @Override
    public final Object loadOfflineUtils() {
        Context context = this.context;
        WrappedObject wrappedContext = new WrappedObject(context);
        OfflineUtilsCreator creator;
        try {
            IBinder asBinder =
                    (IBinder) DynamiteLoader.forContext(context).instantiate("com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl");
            int stubMarker = OfflineUtilsCreatorStub.stubMarker;
            creator = null;
            // A null binder leaves creator null; the call below then throws NullPointerException,
            // which is caught and turned into null.
            if (asBinder != null) {
                IInterface queryLocalInterface = asBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
                // An in-process implementation is used directly; otherwise the binder is wrapped
                // in a RemoteProxy for the same interface name.
                if (queryLocalInterface instanceof OfflineUtilsCreator) {
                    creator = (OfflineUtilsCreator) queryLocalInterface;
                } else {
                    creator = new RemoteProxy(asBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator", (byte) 4);
                }
            }
        } catch (Exception e) {
            // Any failure while loading or querying the creator ends the attempt with null.
            return null;
        }
        try {
            return ((RemoteProxy) creator).newOfflineUtils(wrappedContext, this.loaderArgs);
        } catch (RemoteException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public final Object loadRemote(RemoteClientApi remoteCreator) {
        // Passes the wrapped context, the args and a fixed integer to the remote creator.
        return remoteCreator.createOfflineUtils(new WrappedObject(this.context), this.loaderArgs, 263305000);
    }

    @Override
    public final Object getFallback() {
        return null;
    }
}
