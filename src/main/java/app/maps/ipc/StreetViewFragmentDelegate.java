/*
 * Remote-call contract that mirrors a fragment's lifecycle for a Street View panorama. Each call
 * crosses a binder, and any of them may throw RemoteException when that call fails.
 */
package app.maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

/**
 * Binder interface of the Street View fragment delegate: initialisation, the fragment lifecycle,
 * view creation and the asynchronous panorama request.
 */
public interface StreetViewFragmentDelegate extends IInterface {
    void initialize(IObjectWrapper objectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions, Bundle bundle) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    /**
     * The inflater and container travel as object wrappers, and the created view comes back
     * wrapped the same way, so both sides must wrap and unwrap.
     */
    IObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper containerWrapper, Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    /**
     * The panorama is not returned; it arrives later through the given callback.
     */
    void getPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException;
}
