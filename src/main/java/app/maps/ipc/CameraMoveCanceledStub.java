package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for camera-move cancellation; transaction 1 carries no arguments, so there is nothing to
 * read.
 */
public abstract class CameraMoveCanceledStub extends mapscore.BinderStub implements CameraMoveCanceledListener {
    public CameraMoveCanceledStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            onCameraMoveCanceled();
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
