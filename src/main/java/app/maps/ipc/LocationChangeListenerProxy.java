package app.maps.ipc;

import android.os.IBinder;

/**
 * Client-side proxy for the location change listener interface.
 */
public final class LocationChangeListenerProxy extends mapscore.BinderProxy implements LocationChangeListener {
    LocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
