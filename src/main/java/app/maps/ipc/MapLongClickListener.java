/*
 * Callback object passed across a binder boundary; a failed remote call surfaces as
 * RemoteException.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Binder listener receiving the long-pressed coordinate.
 */
public interface MapLongClickListener extends IInterface {
    void onMapLongClick(LatLng latLng) throws RemoteException;
}
