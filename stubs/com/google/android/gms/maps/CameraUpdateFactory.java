// Stand-in for play-services-maps' CameraUpdateFactory (see MapView), on the Web Mercator projection.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((camera, width, height, density) -> new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((camera, width, height, density) -> position);
    }

    /** The highest zoom at which the bounds fit the map less the padding on each side, centred on them. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((camera, width, height, density) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet.");
            }
            if (width <= 2 * padding || height <= 2 * padding) {
                throw new IllegalStateException("View size is too small after padding is applied.");
            }
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            if (east < west) east += 1;
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            double scale = Math.min((width - 2.0 * padding) / (east - west), (height - 2.0 * padding) / (south - north));
            float zoom = (float) (Math.log(scale / (Projection.TILE * density)) / Math.log(2));
            LatLng center = new LatLng(Projection.lat((north + south) / 2), Projection.lng((west + east) / 2));
            return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
        });
    }
}
