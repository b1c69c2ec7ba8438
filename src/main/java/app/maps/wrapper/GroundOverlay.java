package app.maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.internal.maps.zzv;

/**
 * An image that is fixed to a map.
 */
public final class GroundOverlay {

    /**
     * Fixed at construction; every method goes through it.
     */
    private final zzv delegate;

    public GroundOverlay(zzv delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Removes the ground overlay from the map.
     */
    public void remove() {
        try {
            // A RemoteException here is rethrown unchecked, so removal failures reach the caller
            // as runtime exceptions.
            delegate.zzn();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns true if this ground overlay is equal to the provided object.
     *
     * <p> Equality for ground overlays is determined using the underlying remote object.
     *
     * @param other Object to compare this ground overlay with.
     * @return True if this ground overlay is equal to the other object.
     * @see #hashCode
     */
    @Override
    public boolean equals(Object other) {
        // Also false for null, so O0 is only called with another ground overlay's delegate.
        if (!(other instanceof GroundOverlay)) {
            return false;
        }
        GroundOverlay o = (GroundOverlay) other;
        try {
            // Equality is decided remotely; two wrappers around equal delegates compare equal.
            return this.delegate.zzz(o.delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns a hash code for this ground overlay.
     *
     * <p>The hash code of a ground overlay is derived from the underlying remote object.
     *
     * @return The hash code of the object.
     * @see #equals
     */
    @Override
    public int hashCode() {
        try {
            // Comes from the delegate, in step with equals, so hashed collections stay consistent.
            return delegate.zzi();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
