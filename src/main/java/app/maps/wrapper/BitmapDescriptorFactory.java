package app.maps.wrapper;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.internal.maps.zzi;

/**
 * All static; every descriptor is built through the one delegate set by initialize.
 */
public final class BitmapDescriptorFactory {

    /** Holds a reference to the delegate of the factory. */
    private static zzi factory;

    /**
     * Creates a BitmapDescriptor from the given image.
     *
     * @param image the Bitmap to use for the BitmapDescriptor.
     * @return the created BitmapDescriptor.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // Checked before getFactory, so a null image fails with this message even when the factory
        // is not yet initialized.
        Preconditions.checkNotNull(image, "image must not be null");
        try {
            return new BitmapDescriptor(getFactory().zzg(image));
        } catch (RemoteException e) {
            // Wrapped so callers need not declare the checked RemoteException.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Initializes the IBitmapDescriptorFactory. Once a delegate is set, later calls are ignored.
     *
     * @param delegate an instance of an internal factory class.
     */
    public static void initialize(zzi delegate) {
        // The first delegate wins; later calls return here and never replace it, even with a
        // different instance.
        if (factory != null) {
            return;
        }
        // A null delegate fails the check, so factory stays unset and a later call may still
        // initialize it.
        factory = Preconditions.checkNotNull(delegate, "delegate must not be null");
    }

    private static zzi getFactory() {
        // Fails with this message if fromBitmap runs before initialize.
        return Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
    }
}
