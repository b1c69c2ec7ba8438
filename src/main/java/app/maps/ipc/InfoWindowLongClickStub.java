package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for info window long clicks; it follows the same read, check, notify, reply order as the
 * other stubs.
 */
public abstract class InfoWindowLongClickStub extends mapscore.BinderStub implements InfoWindowLongClickListener {
    public InfoWindowLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            mapscore.InfoWindowDelegate infoWindowDelegateCaster = mapscore.InfoWindowDelegateCaster.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onInfoWindowLongClick(infoWindowDelegateCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
