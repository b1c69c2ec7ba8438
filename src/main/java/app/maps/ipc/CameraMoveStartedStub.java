package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for camera move start; the single int argument is passed through unchanged.
 */
public abstract class CameraMoveStartedStub extends mapscore.BinderStub implements CameraMoveStartedListener {
    public CameraMoveStartedStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            // The int is the only payload; anything after it fails the no-data check.
            int i3 = parcel.readInt();
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onCameraMoveStarted(i3);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
