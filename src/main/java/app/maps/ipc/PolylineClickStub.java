/*
 * Handles code-1 calls for the polyline-click listener descriptor by converting the strong binder
 * in data with zzao.zzb and invoking the subclass's onPolylineClick.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzao;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

/**
 * Stub for polyline clicks; the binder is cast to the polyline delegate the listener expects.
 */
public abstract class PolylineClickStub extends zzb implements PolylineClickListener {
    public PolylineClickStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any code other than 1 returns false with reply untouched; code 1 reads the binder as the
        // first value, and writes the no-exception reply only after the callback returns.
        if (code == 1) {
            zzap registryCast = zzao.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onPolylineClick(registryCast);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
