package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for polyline clicks.
 */
public interface PolylineClickListener extends IInterface {
    void onPolylineClick(mapscore.Registry registry) throws RemoteException;
}
