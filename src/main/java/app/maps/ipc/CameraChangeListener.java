package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for camera changes and for the end of a move.
 */
public interface CameraChangeListener extends IInterface {
    void onCameraChange(mapscore.AppContext appContext) throws RemoteException;

    void onCameraMoveEnd() throws RemoteException;
}
