package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener called when an info window closes.
 */
public interface InfoWindowCloseListener extends IInterface {
    void onInfoWindowClose(mapscore.InfoWindowDelegate infoWindowDelegate) throws RemoteException;
}
