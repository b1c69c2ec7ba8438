/*
 * Mirrors MapClickStub for the map-long-click descriptor: code 1 reads a LatLng with
 * LatLng.CREATOR and passes it to onMapLongClick, declared by MapLongClickListener.
 */
package app.maps.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

public abstract class MapLongClickStub extends zzb implements MapLongClickListener {
    public MapLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override // zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Parcelable parcelable = zzc.zza(data, LatLng.CREATOR);
            zzc.zzd(data);
            onMapLongClick((LatLng) parcelable);
            // Reached only when onMapLongClick returns normally, so a thrown exception leaves zza
            // without a success reply.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
