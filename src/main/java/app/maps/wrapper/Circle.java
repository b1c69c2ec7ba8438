package app.maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.internal.maps.zzl;

/**
 * A circle on the Earth's surface.
 *
 * <p>This class holds a reference to an {@link zzl} which allows it to invoke its methods.
 */
public final class Circle {

    private final zzl delegate;
    private final DefaultShim shim;

    /**
     * The shim is always DefaultShim.INSTANCE; callers cannot supply another.
     */
    public Circle(zzl delegate) {
        DefaultShim shim = DefaultShim.INSTANCE;
        // Checked with a name so a null delegate fails here rather than on the first remote call.
        this.delegate = Preconditions.checkNotNull(delegate, "delegate");
        this.shim = Preconditions.checkNotNull(shim, "shim");
    }

    /**
     * Returns true if this circle is equal to the provided object.
     *
     * <p>Equality for circles is determined using the underlying remote object.
     *
     * @param other The object to test this circle against for equality.
     * @return True if this circle is equal to the given object.
     * @see #hashCode
     */
    @Override
    public boolean equals(Object other) {
        // Rejects null and other types before any remote call is made.
        if (!(other instanceof Circle)) {
            return false;
        }

        Circle circle = (Circle) other;
        try {
            // Compares delegates, so distinct Circle wrappers around the same remote circle are
            // equal.
            return delegate.zzy(circle.delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns a hash code for this circle.
     *
     * <p>The hash code of a circle is derived from the underlying remote object.
     *
     * @return The hash code of the object.
     * @see #equals
     */
    @Override
    public int hashCode() {
        try {
            // Remote hash, kept consistent with the delegate-based equals.
            return delegate.zzi();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
