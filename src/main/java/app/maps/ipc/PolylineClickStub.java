package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for polyline clicks; the binder is cast through FilterParams into the type the listener
 * expects.
 */
public abstract class PolylineClickStub extends mapscore.BinderStub implements PolylineClickListener {
    public PolylineClickStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            mapscore.Registry registryCast = mapscore.FilterParams.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onPolylineClick(registryCast);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
