/*
 * Converts each code-1 call for the circle-click listener descriptor into an onCircleClick call,
 * turning the strong binder read from data into a zzl through zzk.zzb.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzl;

public abstract class CircleClickStub extends zzb implements CircleClickListener {
    public CircleClickStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzl circleDelegateCaster = zzk.zzb(data.readStrongBinder());
            zzc.zzd(data);
            onCircleClick(circleDelegateCaster);
            // Runs only if onCircleClick returns normally; a thrown exception skips the success
            // reply and leaves zza.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
