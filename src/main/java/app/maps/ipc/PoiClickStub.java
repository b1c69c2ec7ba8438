/*
 * Turns code-1 calls for the POI-click listener descriptor into onPoiClick calls, rebuilding the
 * PointOfInterest from data with PointOfInterest.CREATOR.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.PointOfInterest;

public abstract class PoiClickStub extends zzb implements PoiClickListener {
    public PoiClickStub() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled; any other code returns false and leaves reply unwritten.
        if (code == 1) {
            PointOfInterest pointOfInterest = (PointOfInterest) zzc.zza(data, PointOfInterest.CREATOR);
            zzc.zzd(data);
            onPoiClick(pointOfInterest);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
