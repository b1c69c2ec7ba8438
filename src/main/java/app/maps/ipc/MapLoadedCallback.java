/*
 * Declares onMapLoaded, the single remote callback, which takes no arguments.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface MapLoadedCallback extends IInterface {
    void onMapLoaded() throws RemoteException;
}
