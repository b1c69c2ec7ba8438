/*
 * Dispatches code-1 calls for the info-window-click listener descriptor: the strong binder in data
 * becomes a zzah via zzag.zzb and goes to the subclass's onInfoWindowClick.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class InfoWindowClickStub extends zzb implements InfoWindowClickListener {
    public InfoWindowClickStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The close and long-click stubs use the same zzag.zzb conversion, so all three
            // info-window callbacks receive a zzah.
            zzah infoWindowDelegateCaster = zzag.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onInfoWindowClick(infoWindowDelegateCaster);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
