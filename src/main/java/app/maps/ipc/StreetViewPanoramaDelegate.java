package app.maps.ipc;

import android.os.IInterface;

/**
 * Binder interface of the Street View panorama delegate; it declares no methods of its own.
 */
public interface StreetViewPanoramaDelegate extends IInterface {
}
