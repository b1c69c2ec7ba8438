/*
 * Remote contract for a Street View view rather than a fragment. It has no initialise or
 * view-creation step, and the host fetches the view through getView instead.
 */
package app.maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface of the Street View view delegate: the view lifecycle, the view itself and the
 * asynchronous panorama request.
 */
public interface StreetViewViewDelegate extends IInterface {
    void onCreate(Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    /**
     * The view comes back wrapped, so the caller has to unwrap it on its own side.
     */
    IObjectWrapper getView() throws RemoteException;

    /**
     * No panorama is returned here; it reaches the caller later through the callback.
     */
    void getPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException;
}
