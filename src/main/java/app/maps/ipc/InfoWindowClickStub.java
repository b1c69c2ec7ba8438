package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for info window clicks; transaction code 1 is the only one handled, and others return
 * false.
 */
public abstract class InfoWindowClickStub extends mapscore.BinderStub implements InfoWindowClickListener {
    public InfoWindowClickStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            // The marker arrives as a strong binder and is wrapped before the trailing-data check.
            mapscore.InfoWindowDelegate infoWindowDelegateCaster = mapscore.InfoWindowDelegateCaster.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onInfoWindowClick(infoWindowDelegateCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
