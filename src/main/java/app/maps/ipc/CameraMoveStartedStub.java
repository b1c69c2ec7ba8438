/*
 * Unpacks incoming calls for the camera-move-started listener descriptor and hands the int reason
 * to onCameraMoveStarted, which subclasses implement.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class CameraMoveStartedStub extends zzb implements CameraMoveStartedListener {
    public CameraMoveStartedStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            int reason = data.readInt();
            zzc.zzd(data);
            onCameraMoveStarted(reason);
            // Reached only after the callback returns, so an exception from onCameraMoveStarted
            // leaves zza with no success reply written.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
