package app.maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.internal.maps.zzau;

/**
 * Manages the image tiles on the map.
 *
 * <p>This class holds a reference to a {@link zzau} which allows it to invoke {@code zzau}'s methods.
 */
public final class TileOverlay {

    /**
     * Equality, hashing and cache clearing are all decided by this delegate, not by fields held
     * here.
     */
    private final zzau delegate;

    /**
     * @param delegate a remote proxy to which this class delegates its work.
     */
    public TileOverlay(zzau delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * A RemoteException from the delegate is rethrown unchecked, as in every method of this class.
     */
    public void clearTileCache() {
        try {
            delegate.zzh();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Also rejects null, so the delegate is never asked to compare against a missing overlay.
        if (!(other instanceof TileOverlay)) {
            return false;
        }
        try {
            // Two wrappers are equal when their delegates say so, even if they are different
            // TileOverlay objects.
            return delegate.zzn(((TileOverlay) other).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            // Taken from the delegate so that it matches the delegate-based equals.
            return delegate.zzf();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
