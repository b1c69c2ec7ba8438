/*
 * Dispatches incoming calls for the camera-move-canceled listener descriptor to
 * onCameraMoveCanceled, which subclasses supply.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class CameraMoveCanceledStub extends zzb implements CameraMoveCanceledListener {
    public CameraMoveCanceledStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled and it reads no arguments from data; any other code returns false
        // without touching reply.
        if (code == 1) {
            onCameraMoveCanceled();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
