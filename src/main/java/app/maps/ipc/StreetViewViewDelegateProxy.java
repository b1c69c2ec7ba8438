/*
 * Forwards a Street View panorama view's lifecycle calls, view lookup and panorama request across
 * an IBinder under the view-delegate descriptor. It follows the same pattern as
 * StreetViewFragmentDelegateProxy, but its codes differ, so numbers cannot be copied between the
 * two: onStart sends 5 here and 8 there.
 */
package app.maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

public final class StreetViewViewDelegateProxy extends zza implements StreetViewViewDelegate {
    StreetViewViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
    }

    @Override // StreetViewViewDelegate
    public final void onStart() throws RemoteException {
        zzc(5, zza());
    }

    @Override // StreetViewViewDelegate
    public final void onDestroy() throws RemoteException {
        zzc(11, zza());
    }

    @Override // StreetViewViewDelegate
    public final void onPause() throws RemoteException {
        zzc(10, zza());
    }

    @Override // StreetViewViewDelegate
    public final void onResume() throws RemoteException {
        zzc(3, zza());
    }

    @Override // StreetViewViewDelegate
    public final void onStop() throws RemoteException {
        zzc(4, zza());
    }

    @Override // StreetViewViewDelegate
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        zzc.zze(parcelObtainParcel, bundle);
        // As in the fragment proxy, a nonzero int at the head of the reply signals bundle contents
        // that are copied into the given bundle.
        Parcel parcelTransactAndRead = zzJ(7, parcelObtainParcel);
        if (parcelTransactAndRead.readInt() != 0) {
            bundle.readFromParcel(parcelTransactAndRead);
        }
        // Recycled whether or not bundle data was present, since the flag check only guards the
        // read.
        parcelTransactAndRead.recycle();
    }

    @Override // StreetViewViewDelegate
    public final IObjectWrapper getView() throws RemoteException {
        // getView sends only what zza() returns; the reply's single strong binder becomes the
        // returned IObjectWrapper, and the parcel is recycled before returning.
        Parcel parcelTransactAndRead = zzJ(8, zza());
        IObjectWrapper objectWrapperCast = IObjectWrapper.Stub.asInterface(parcelTransactAndRead.readStrongBinder());
        parcelTransactAndRead.recycle();
        return objectWrapperCast;
    }

    @Override // StreetViewViewDelegate
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        zzc.zze(parcelObtainParcel, bundle);
        zzc(2, parcelObtainParcel);
    }

    @Override // StreetViewViewDelegate
    public final void onLowMemory() throws RemoteException {
        zzc(6, zza());
    }

    @Override // StreetViewViewDelegate
    public final void getPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        // The callback goes out as a binder-backed object under code 9, and nothing is read back.
        zzc.zzg(parcelObtainParcel, streetViewReadyCallback);
        zzc(9, parcelObtainParcel);
    }
}
