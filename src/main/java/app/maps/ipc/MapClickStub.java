/*
 * Decodes code-1 calls for the map-click listener descriptor into a LatLng using LatLng.CREATOR
 * and passes it to the subclass's onMapClick.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

public abstract class MapClickStub extends zzb implements MapClickListener {
    public MapClickStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Parcelable parcelable = zzc.zza(data, LatLng.CREATOR);
            zzc.zzd(data);
            // zzc.zza returns a plain Parcelable, so this cast depends on LatLng.CREATOR, passed
            // above, producing LatLng instances.
            onMapClick((LatLng) parcelable);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
