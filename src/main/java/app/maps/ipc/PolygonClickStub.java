/*
 * Dispatches code-1 calls for the polygon-click listener descriptor: the strong binder in data
 * becomes a zzam through zzal.zzb and goes to onPolygonClick.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzal;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class PolygonClickStub extends zzb implements PolygonClickListener {
    public PolygonClickStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzam languageManagerCaster = zzal.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onPolygonClick(languageManagerCaster);
            // Written only after onPolygonClick returns; codes other than 1 yield false instead.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
