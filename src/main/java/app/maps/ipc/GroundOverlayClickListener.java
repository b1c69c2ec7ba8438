package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for ground overlay clicks.
 */
public interface GroundOverlayClickListener extends IInterface {
    void onGroundOverlayClick(mapscore.GroundOverlayDelegate groundOverlayDelegate) throws RemoteException;
}
