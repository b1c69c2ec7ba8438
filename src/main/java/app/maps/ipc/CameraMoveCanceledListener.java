/*
 * Declares onCameraMoveCanceled, the sole remote callback for canceled camera moves.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CameraMoveCanceledListener extends IInterface {
    void onCameraMoveCanceled() throws RemoteException;
}
