// Stand-in for play-services-maps' BitmapDescriptorFactory (see ../MapView): the descriptor holds the
// bitmap itself, which the map stand-in shows as the marker's icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
