package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for polygon clicks; the clicked object arrives as a binder and is cast to the listener's
 * parameter type.
 */
public abstract class PolygonClickStub extends mapscore.BinderStub implements PolygonClickListener {
    public PolygonClickStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override // mapscore.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            mapscore.LanguageManager languageManagerCaster = mapscore.LanguageManagerCaster.cast(parcel.readStrongBinder());
            mapscore.ParcelUtils.enforceNoDataAvail(parcel);
            onPolygonClick(languageManagerCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
