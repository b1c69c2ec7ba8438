/*
 * Remote contract for switching map controls and gestures on or off, one boolean per call. Nothing
 * is returned, and every setter may throw RemoteException when the call across the binder fails.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the map's UI settings: one setter for each control or gesture.
 */
public interface UiSettingsDelegate extends IInterface {
    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

    void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

    void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

    void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

    /**
     * Takes one flag for all gestures, next to the per-gesture setters above; which setting wins
     * after mixed calls depends on the implementation behind the binder.
     */
    void setAllGesturesEnabled(boolean enabled) throws RemoteException;

    void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException;

    void setMapToolbarEnabled(boolean enabled) throws RemoteException;
}
