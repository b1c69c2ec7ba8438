package app.maps.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stub for map long presses; the coordinate is read with LatLng.CREATOR, and the parcel must hold
 * nothing after it.
 */
public abstract class MapLongClickStub extends mapscore.BinderStub implements MapLongClickListener {
    public MapLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            Parcelable parcelable = mapscore.ParcelUtils.readParcelable(parcel, LatLng.CREATOR);
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onMapLongClick((LatLng) parcelable);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
