/*
 * Wraps an IBinder under the location-change listener descriptor and adds no methods; only code in
 * app.maps.ipc can construct it.
 */
package app.maps.ipc;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class LocationChangeListenerProxy extends zza implements LocationChangeListener {
    LocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
