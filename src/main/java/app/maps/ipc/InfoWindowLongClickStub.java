/*
 * Handles code-1 calls for the info-window-long-click listener descriptor, turning the strong
 * binder in data into a zzah with zzag.zzb for the subclass's onInfoWindowLongClick.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class InfoWindowLongClickStub extends zzb implements InfoWindowLongClickListener {
    public InfoWindowLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any code other than 1 returns false and writes nothing; code 1 reads exactly one binder
        // first, then calls zzc.zzd(data).
        if (code == 1) {
            zzah infoWindowDelegateCaster = zzag.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onInfoWindowLongClick(infoWindowDelegateCaster);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
