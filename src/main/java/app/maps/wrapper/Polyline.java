package app.maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A polyline is a series of straight line segments that appear on the map.
 *
 * <p>This class holds a reference to a {@link zzap} which allows it to invoke its methods.
 */
public final class Polyline {

    private final zzap delegate;

    /**
     * Creates a new Polyline object.
     *
     * @param delegate the remote object that does all the work.
     */
    public Polyline(zzap delegate) {
        // Null is rejected here, so every later remote call has a delegate to use.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Removes the polyline from the map.
     */
    public void remove() {
        try {
            // Removal failures surface as unchecked RuntimeRemoteException rather than the checked
            // RemoteException.
            delegate.zzp();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns true if this polyline is the same polyline as the provided polyline.
     *
     * <p>Equality for polylines is determined using the underlying remote object.
     *
     * @param other The object to test this polyline against for equality.
     * @return True if this polyline represents the same underlying polyline.
     * @see #hashCode
     */
    @Override
    public boolean equals(Object other) {
        // Null and other types are false without a remote call.
        if (!(other instanceof Polyline)) {
            return false;
        }
        Polyline polyline = (Polyline) other;
        try {
            // Compared by delegate, so two different Polyline wrappers over one remote polyline
            // are equal.
            return delegate.zzD(polyline.delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns a hash code for this polyline.
     *
     * <p>The hash code of a polyline is derived from the underlying remote object.
     *
     * @return The hash code of the object.
     * @see #equals
     */
    @Override
    public int hashCode() {
        try {
            // Hash taken from the delegate so that it agrees with equals.
            return delegate.zzh();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
