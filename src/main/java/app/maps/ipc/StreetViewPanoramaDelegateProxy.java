/*
 * Wraps an IBinder as a panorama delegate with no methods; StreetViewReadyStub builds one when the
 * binder has no local implementation.
 */
package app.maps.ipc;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class StreetViewPanoramaDelegateProxy extends zza implements StreetViewPanoramaDelegate {
    StreetViewPanoramaDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
