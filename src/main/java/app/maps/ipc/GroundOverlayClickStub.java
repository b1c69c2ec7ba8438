package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for ground overlay clicks; transaction 1 reads one binder, and any trailing data is
 * rejected.
 */
public abstract class GroundOverlayClickStub extends mapscore.BinderStub implements GroundOverlayClickListener {
    public GroundOverlayClickStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            mapscore.GroundOverlayDelegate groundOverlayDelegateCaster = mapscore.GroundOverlayDelegateCaster.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onGroundOverlayClick(groundOverlayDelegateCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
