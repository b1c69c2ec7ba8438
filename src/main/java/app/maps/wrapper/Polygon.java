package app.maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A polygon on the Earth's surface.
 *
 * <p>This class holds a reference to a {@link zzam} which allows it to invoke its methods.
 */
public final class Polygon {

    private final zzam delegate;

    public Polygon(zzam delegate) {
        // Null delegates are refused at construction, so later calls need no null check.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Removes the polygon from the map.
     */
    public void remove() {
        try {
            // A RemoteException is rethrown unchecked, as in every method of this class.
            delegate.zzo();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns true if this polygon is the same polygon as the provided polygon.
     *
     * <p>Equality for polygons is determined using the underlying remote object.
     *
     * @param other The object to test this polygon against for equality.
     * @return True if this polygon represents the same underlying polygon.
     * @see #hashCode
     */
    @Override
    public boolean equals(Object other) {
        // Also false for null; L is only given another polygon's delegate.
        if (!(other instanceof Polygon)) {
            return false;
        }
        Polygon polygon = (Polygon) other;
        try {
            // Two Polygon wrappers are equal exactly when their delegates report equality.
            return delegate.zzB(polygon.delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns a hash code for this polygon.
     *
     * <p>The hash code of a polygon is derived from the underlying remote object.
     *
     * @return The hash code of the object.
     * @see #equals
     */
    @Override
    public int hashCode() {
        try {
            // Delegate hash, kept in step with the delegate-based equals.
            return delegate.zzi();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
