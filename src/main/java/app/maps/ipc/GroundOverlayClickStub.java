package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.internal.maps.zzv;

/**
 * Stub for ground overlay clicks; transaction 1 reads one binder, and any trailing data is
 * rejected.
 */
public abstract class GroundOverlayClickStub extends zzb implements GroundOverlayClickListener {
    public GroundOverlayClickStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override // zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            zzv groundOverlayDelegateCaster = zzu.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onGroundOverlayClick(groundOverlayDelegateCaster);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
