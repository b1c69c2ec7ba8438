/*
 * Receives code-1 calls for the panorama-ready callback descriptor, turns the strong binder in
 * data into a StreetViewPanoramaDelegate and passes it to onStreetViewPanoramaReady.
 */
package app.maps.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class StreetViewReadyStub extends zzb implements StreetViewReadyCallback {
    public StreetViewReadyStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IBinder strongBinder = data.readStrongBinder();
            StreetViewPanoramaDelegate streetViewPanoramaDelegate = null;
            // A null binder gives a null delegate. Otherwise queryLocalInterface returns any
            // in-process object registered under the descriptor; if that is absent or not a
            // StreetViewPanoramaDelegate, the binder is wrapped in a new
            // StreetViewPanoramaDelegateProxy.
            if (strongBinder != null) {
                IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                streetViewPanoramaDelegate = localInterface instanceof StreetViewPanoramaDelegate ? (StreetViewPanoramaDelegate) localInterface : new StreetViewPanoramaDelegateProxy(strongBinder);
            }
            zzc.zzd(data);
            onStreetViewPanoramaReady(streetViewPanoramaDelegate);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
