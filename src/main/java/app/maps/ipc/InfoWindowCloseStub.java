package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for info window close events; unknown transaction codes return false so the base class can
 * handle them.
 */
public abstract class InfoWindowCloseStub extends mapscore.BinderStub implements InfoWindowCloseListener {
    public InfoWindowCloseStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            // Read the binder, wrap it, then reject leftover data before notifying.
            mapscore.InfoWindowDelegate infoWindowDelegateCaster = mapscore.InfoWindowDelegateCaster.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onInfoWindowClose(infoWindowDelegateCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
