package app.maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy for the Street View view delegate. Its codes differ from the fragment proxy:
 * onCreate 2, onResume 3, onStop 4, onStart 5, onLowMemory 6, onSaveInstanceState 7, getView 8,
 * getPanoramaAsync 9, onPause 10, onDestroy 11.
 */
public final class StreetViewViewDelegateProxy extends mapscore.BinderProxy implements StreetViewViewDelegate {
    StreetViewViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onStart() throws RemoteException {
        transact(5, obtainParcel());
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onDestroy() throws RemoteException {
        transact(11, obtainParcel());
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onPause() throws RemoteException {
        transact(10, obtainParcel());
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onResume() throws RemoteException {
        transact(3, obtainParcel());
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onStop() throws RemoteException {
        transact(4, obtainParcel());
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, bundle);
        // A nonzero leading int means a bundle follows; it is read back into the caller's bundle.
        Parcel parcelTransactAndRead = transactAndRead(7, parcelObtainParcel);
        if (parcelTransactAndRead.readInt() != 0) {
            bundle.readFromParcel(parcelTransactAndRead);
        }
        parcelTransactAndRead.recycle();
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final wrapper.ObjectWrapper getView() throws RemoteException {
        // The request has no arguments; the reply holds a single binder for the view wrapper.
        Parcel parcelTransactAndRead = transactAndRead(8, obtainParcel());
        wrapper.ObjectWrapper objectWrapperCast = wrapper.ObjectWrapper.Caster.cast(parcelTransactAndRead.readStrongBinder());
        parcelTransactAndRead.recycle();
        return objectWrapperCast;
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, bundle);
        transact(2, parcelObtainParcel);
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void onLowMemory() throws RemoteException {
        transact(6, obtainParcel());
    }

    @Override // mapsipc.StreetViewViewDelegate
    public final void getPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        mapscore.ParcelUtils.writeInterface(parcelObtainParcel, streetViewReadyCallback);
        transact(9, parcelObtainParcel);
    }
}
