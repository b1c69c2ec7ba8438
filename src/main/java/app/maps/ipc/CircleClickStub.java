package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for circle clicks; the circle delegate is cast from the received binder.
 */
public abstract class CircleClickStub extends mapscore.BinderStub implements CircleClickListener {
    public CircleClickStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            mapscore.CircleDelegate circleDelegateCaster = mapscore.CircleDelegateCaster.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onCircleClick(circleDelegateCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
