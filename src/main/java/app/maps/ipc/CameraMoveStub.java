package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for camera move updates; code 1 takes no arguments and writes an empty reply.
 */
public abstract class CameraMoveStub extends mapscore.BinderStub implements CameraMoveListener {
    public CameraMoveStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            onCameraMove();
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
