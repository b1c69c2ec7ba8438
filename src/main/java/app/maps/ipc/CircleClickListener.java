package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for circle clicks.
 */
public interface CircleClickListener extends IInterface {
    void onCircleClick(mapscore.CircleDelegate circleDelegate) throws RemoteException;
}
