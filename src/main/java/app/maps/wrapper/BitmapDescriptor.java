package app.maps.wrapper;

/**
 * Defines an image used as a marker icon. Use the factory methods in {@link BitmapDescriptorFactory}
 * to create {@code BitmapDescriptor} objects.
 */
public final class BitmapDescriptor {

    /** The descriptor for the bitmap. */
    private final r9.b_2 descriptor;

    /**
     * Constructor for internal use.
     *
     * @param descriptor the underlying descriptor for the bitmap.
     */
    public BitmapDescriptor(r9.b_2 descriptor) {
        // The result of j9.i_2.j is stored, not the raw argument, so whatever that check returns
        // is what getDescriptor hands back.
        this.descriptor = j9.i_2.j(descriptor);
    }

    /**
     * Marker.setIcon passes this value straight to its delegate.
     */
    public final r9.b_2 getDescriptor() {
        return descriptor;
    }
}
