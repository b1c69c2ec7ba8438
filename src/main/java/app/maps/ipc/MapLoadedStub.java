package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

/**
 * Stub for map-loaded notifications; code 1 has no payload.
 */
public abstract class MapLoadedStub extends zzb implements MapLoadedCallback {
    public MapLoadedStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
    }

    @Override // zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            onMapLoaded();
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
