package app.maps.wrapper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Defines an image used as a marker icon. Use the factory methods in {@link BitmapDescriptorFactory}
 * to create {@code BitmapDescriptor} objects.
 */
public final class BitmapDescriptor {

    /** The descriptor for the bitmap. */
    private final IObjectWrapper descriptor;

    /**
     * Constructor for internal use.
     *
     * @param descriptor the underlying descriptor for the bitmap.
     */
    public BitmapDescriptor(IObjectWrapper descriptor) {
        // The result of Preconditions.checkNotNull is stored, not the raw argument, so whatever that check returns
        // is what getDescriptor hands back.
        this.descriptor = Preconditions.checkNotNull(descriptor);
    }

    /**
     * Marker.setIcon passes this value straight to its delegate.
     */
    public final IObjectWrapper getDescriptor() {
        return descriptor;
    }
}
