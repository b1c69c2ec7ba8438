/*
 * Sends map UI setting toggles across an IBinder under the UI settings delegate descriptor. Every
 * setter has one shape: obtain a parcel from zza(), write the boolean as an int, then pass it to
 * zzc with a setter-specific code, reading nothing back. The proxy keeps no state, so setters need
 * no call order within it.
 */
package app.maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;

public final class UiSettingsDelegateProxy extends zza implements UiSettingsDelegate {
    UiSettingsDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override // UiSettingsDelegate
    public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        // Booleans travel as ints, 1 for true and 0 for false; setRotateGesturesEnabled(true)
        // sends 1 with code 7.
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(7, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(6, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setAllGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        // setAllGesturesEnabled is a separate call with its own code 16; it does not call the
        // individual gesture setters in this proxy.
        zzc(16, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(5, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(3, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        // setIndoorLevelPickerEnabled(false) writes 0 and sends it with code 18.
        zzc(18, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setCompassEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(2, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(20, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        // Codes do not follow member order: setZoomControlsEnabled uses 1 and setCompassEnabled 2,
        // so each code must stay with its setter when members are moved.
        zzc(1, parcelObtainParcel);
    }

    @Override // UiSettingsDelegate
    public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel parcelObtainParcel = zza();
        parcelObtainParcel.writeInt(enabled ? 1 : 0);
        zzc(4, parcelObtainParcel);
    }
}
