package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener receiving the delegate of the clicked info window.
 */
public interface InfoWindowClickListener extends IInterface {
    void onInfoWindowClick(mapscore.InfoWindowDelegate infoWindowDelegate) throws RemoteException;
}
