package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for long clicks on an info window.
 */
public interface InfoWindowLongClickListener extends IInterface {
    void onInfoWindowLongClick(mapscore.InfoWindowDelegate infoWindowDelegate) throws RemoteException;
}
