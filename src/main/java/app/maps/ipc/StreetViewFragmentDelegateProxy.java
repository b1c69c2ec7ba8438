/*
 * Forwards a Street View panorama fragment's setup and lifecycle calls across an IBinder under the
 * fragment-delegate descriptor. Each method fills a Parcel from zza() in a fixed argument order
 * and sends it with its own integer code. onSaveInstanceState and onCreateView use zzJ and read
 * the returned Parcel; the rest use zzc and read nothing back. The constructor is package-private,
 * so instances are made only inside app.maps.ipc.
 */
package app.maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public final class StreetViewFragmentDelegateProxy extends zza implements StreetViewFragmentDelegate {
    StreetViewFragmentDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
    }

    @Override // StreetViewFragmentDelegate
    public final void initialize(IObjectWrapper objectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions, Bundle bundle) throws RemoteException {
        // The wrapper, options and bundle are written one after another, so the remote reader must
        // take them in that same order; swapping two writes would misalign every later value.
        Parcel parcelObtainParcel = zza();
        zzc.zzg(parcelObtainParcel, objectWrapper);
        zzc.zze(parcelObtainParcel, streetViewPanoramaOptions);
        zzc.zze(parcelObtainParcel, bundle);
        zzc(2, parcelObtainParcel);
    }

    @Override // StreetViewFragmentDelegate
    public final void onStart() throws RemoteException {
        // These lifecycle calls send only what zza() returns, so the integer code is all that
        // tells them apart; for example onStop sends 13 and onDestroy 14.
        zzc(8, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final void onDestroy() throws RemoteException {
        zzc(14, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final void onStop() throws RemoteException {
        zzc(13, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final void onResume() throws RemoteException {
        zzc(5, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final void onPause() throws RemoteException {
        zzc(6, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        zzc.zze(parcelObtainParcel, bundle);
        Parcel parcelTransactAndRead = zzJ(10, parcelObtainParcel);
        // A nonzero leading int means bundle data follows and is read into the caller's bundle in
        // place; zero leaves the bundle as it was.
        if (parcelTransactAndRead.readInt() != 0) {
            bundle.readFromParcel(parcelTransactAndRead);
        }
        // The reply parcel is recycled here, because zzJ hands ownership to the
        // caller.
        parcelTransactAndRead.recycle();
    }

    @Override // StreetViewFragmentDelegate
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        zzc.zze(parcelObtainParcel, bundle);
        zzc(3, parcelObtainParcel);
    }

    @Override // StreetViewFragmentDelegate
    public final void onLowMemory() throws RemoteException {
        zzc(9, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final void onDestroyView() throws RemoteException {
        zzc(7, zza());
    }

    @Override // StreetViewFragmentDelegate
    public final IObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper containerWrapper, Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        zzc.zzg(parcelObtainParcel, inflaterWrapper);
        zzc.zzg(parcelObtainParcel, containerWrapper);
        zzc.zze(parcelObtainParcel, bundle);
        Parcel parcelTransactAndRead = zzJ(4, parcelObtainParcel);
        // The reply holds a strong binder, turned back into an IObjectWrapper with
        // IObjectWrapper.Stub.asInterface before the parcel is recycled.
        IObjectWrapper objectWrapperCast = IObjectWrapper.Stub.asInterface(parcelTransactAndRead.readStrongBinder());
        parcelTransactAndRead.recycle();
        return objectWrapperCast;
    }

    @Override // StreetViewFragmentDelegate
    public final void getPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        // Nothing is read back here; a panorama delegate can only reach the caller through the
        // callback, whose onStreetViewPanoramaReady takes one.
        zzc.zzg(parcelObtainParcel, streetViewReadyCallback);
        zzc(12, parcelObtainParcel);
    }
}
