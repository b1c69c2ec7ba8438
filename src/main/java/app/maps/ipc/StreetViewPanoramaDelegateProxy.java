package app.maps.ipc;

import android.os.IBinder;

/**
 * Client-side proxy for the Street View panorama delegate interface.
 */
public final class StreetViewPanoramaDelegateProxy extends mapscore.BinderProxy implements StreetViewPanoramaDelegate {
    StreetViewPanoramaDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
