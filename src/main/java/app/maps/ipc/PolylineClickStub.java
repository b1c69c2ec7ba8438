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
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            zzap registryCast = zzao.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onPolylineClick(registryCast);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
