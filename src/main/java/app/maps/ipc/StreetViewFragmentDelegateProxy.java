package app.maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

/**
 * Client-side proxy for the Street View fragment delegate. The transaction codes must match the
 * remote side: initialize 2, onCreate 3, onCreateView 4, onResume 5, onPause 6, onDestroyView 7,
 * onStart 8, onLowMemory 9, onSaveInstanceState 10, getPanoramaAsync 12, onStop 13, onDestroy 14.
 */
public final class StreetViewFragmentDelegateProxy extends mapscore.BinderProxy implements StreetViewFragmentDelegate {
    StreetViewFragmentDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void initialize(wrapper.ObjectWrapper objectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions, Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        // The argument order (wrapper, options, bundle) must match the order the remote side reads
        // them.
        mapscore.ParcelUtils.writeInterface(parcelObtainParcel, objectWrapper);
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, streetViewPanoramaOptions);
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, bundle);
        transact(2, parcelObtainParcel);
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onStart() throws RemoteException {
        transact(8, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onDestroy() throws RemoteException {
        transact(14, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onStop() throws RemoteException {
        transact(13, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onResume() throws RemoteException {
        transact(5, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onPause() throws RemoteException {
        transact(6, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, bundle);
        // The reply starts with an int flag; when it is zero, no bundle follows and the caller's
        // bundle is left unchanged.
        Parcel parcelTransactAndRead = transactAndRead(10, parcelObtainParcel);
        if (parcelTransactAndRead.readInt() != 0) {
            // Writes the returned state back into the caller's own bundle.
            bundle.readFromParcel(parcelTransactAndRead);
        }
        // The reply parcel is recycled here, because transactAndRead hands ownership to the
        // caller.
        parcelTransactAndRead.recycle();
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, bundle);
        transact(3, parcelObtainParcel);
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onLowMemory() throws RemoteException {
        transact(9, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void onDestroyView() throws RemoteException {
        transact(7, obtainParcel());
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final wrapper.ObjectWrapper onCreateView(wrapper.ObjectWrapper objectWrapper, wrapper.ObjectWrapper objectWrapper2, Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        mapscore.ParcelUtils.writeInterface(parcelObtainParcel, objectWrapper);
        mapscore.ParcelUtils.writeInterface(parcelObtainParcel, objectWrapper2);
        mapscore.ParcelUtils.writeParcelable(parcelObtainParcel, bundle);
        Parcel parcelTransactAndRead = transactAndRead(4, parcelObtainParcel);
        // The returned view comes back as a binder and is wrapped before the reply parcel is
        // recycled.
        wrapper.ObjectWrapper objectWrapperCast = wrapper.ObjectWrapper.Caster.cast(parcelTransactAndRead.readStrongBinder());
        parcelTransactAndRead.recycle();
        return objectWrapperCast;
    }

    @Override // mapsipc.StreetViewFragmentDelegate
    public final void getPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        // Passes the callback as a binder so the remote side can call back when the panorama is
        // ready.
        mapscore.ParcelUtils.writeInterface(parcelObtainParcel, streetViewReadyCallback);
        transact(12, parcelObtainParcel);
    }
}
