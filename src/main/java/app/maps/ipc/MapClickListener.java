/*
 * Declares onMapClick, a remote callback that receives a LatLng value.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MapClickListener extends IInterface {
    void onMapClick(LatLng latLng) throws RemoteException;
}
