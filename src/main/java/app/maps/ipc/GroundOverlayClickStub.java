/*
 * Handles code-1 calls for the ground-overlay-click listener descriptor by turning the strong
 * binder in data into a zzv with zzu.zzb and passing it to onGroundOverlayClick.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.internal.maps.zzv;

public abstract class GroundOverlayClickStub extends zzb implements GroundOverlayClickListener {
    public GroundOverlayClickStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes other than 1 fall through to false and leave reply untouched; code 1 expects a
        // strong binder as the first value in data.
        if (code == 1) {
            zzv groundOverlayDelegateCaster = zzu.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onGroundOverlayClick(groundOverlayDelegateCaster);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
