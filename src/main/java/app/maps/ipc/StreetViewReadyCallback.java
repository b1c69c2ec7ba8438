/*
 * Declares onStreetViewPanoramaReady, a remote callback that hands over a
 * StreetViewPanoramaDelegate.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface StreetViewReadyCallback extends IInterface {
    void onStreetViewPanoramaReady(StreetViewPanoramaDelegate streetViewPanoramaDelegate) throws RemoteException;
}
