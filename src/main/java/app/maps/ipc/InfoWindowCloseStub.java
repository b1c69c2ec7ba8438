/*
 * Answers code-1 calls for the info-window-close listener descriptor by converting the strong
 * binder in data with zzag.zzb and passing the zzah to onInfoWindowClose.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class InfoWindowCloseStub extends zzb implements InfoWindowCloseListener {
    public InfoWindowCloseStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzah infoWindowDelegateCaster = zzag.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onInfoWindowClose(infoWindowDelegateCaster);
            reply.writeNoException();
            // The success reply follows the callback, so an exception from onInfoWindowClose
            // propagates instead; other codes return false.
            return true;
        }
        return false;
    }
}
