/*
 * Declares remote callbacks for a camera change, which carries a CameraPosition, and for the end
 * of a move.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraChangeListener extends IInterface {
    void onCameraChange(CameraPosition appContext) throws RemoteException;

    void onCameraMoveEnd() throws RemoteException;
}
