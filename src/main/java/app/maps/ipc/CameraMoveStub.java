/*
 * Routes incoming code 1 for the camera-move listener descriptor to the subclass's onCameraMove
 * and writes a no-exception reply; every other code returns false with reply untouched.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class CameraMoveStub extends zzb implements CameraMoveListener {
    public CameraMoveStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            onCameraMove();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
