/*
 * Answers code 1 for the map-loaded callback descriptor by calling onMapLoaded with no arguments
 * and writing a no-exception reply; other codes return false.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class MapLoadedStub extends zzb implements MapLoadedCallback {
    public MapLoadedStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            onMapLoaded();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
