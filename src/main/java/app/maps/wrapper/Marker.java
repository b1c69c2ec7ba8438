package app.maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A marker which can be displayed on a map, with a position, icon, z-index, visibility, title and
 * snippet.
 *
 * <p>This class holds a reference to a {@link zzah} which allows it to invoke its methods.
 */
public class Marker {

    /**
     * Protected so subclasses such as ActivityDetailsAction reach the same remote marker.
     */
    protected final zzah delegate;

    /**
     * Creates a new Marker object.
     *
     * @param delegate the remote object that does all the work.
     */
    public Marker(zzah delegate) {
        // Null is rejected here, so every method below may call delegate without checking it.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    /** Returns the ID of this marker. */
    public String getId() {
        try {
            // Every getter and setter here rethrows RemoteException as RuntimeRemoteException, so
            // callers see only unchecked failures.
            return delegate.zzk();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Returns the geographical location of the marker. */
    public LatLng getPosition() {
        try {
            return delegate.zzj();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Returns the title of the marker. */
    public String getTitle() {
        try {
            return delegate.zzm();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Returns the snippet of the marker. */
    public String getSnippet() {
        try {
            return delegate.zzl();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Returns whether the marker is visible. */
    public boolean isVisible() {
        try {
            return delegate.zzI();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns true if this marker is the same marker as the provided marker.
     *
     * <p>Equality for markers is determined using the underlying remote object.
     *
     * @param other The object to test this marker against for equality.
     * @return True if this marker represents the same underlying marker.
     */
    @Override
    public boolean equals(Object other) {
        // Any subclass instance also passes this check, so an ActivityDetailsAction can equal a
        // plain Marker with an equal delegate.
        if (!(other instanceof Marker)) {
            return false;
        }

        Marker marker = (Marker) other;
        try {
            // Equality is decided by the remote object, not by the wrapper's identity.
            return this.delegate.zzE(marker.delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Removes the marker from the map. */
    public void remove() {
        try {
            delegate.zzo();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the z-index for the marker. */
    public void setZIndex(float zIndex) {
        try {
            delegate.zzC(zIndex);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Sets the anchor for the marker.
     *
     * @param u u-offset.
     * @param v v-offset.
     */
    public void setAnchor(float u, float v) {
        try {
            delegate.zzq(u, v);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns a hash code for this marker.
     *
     * <p>The hash code of a marker is derived from the underlying remote object.
     *
     * @return The hash code of the object.
     * @see #equals(Object)
     */
    @Override
    public int hashCode() {
        try {
            // Taken from the delegate so that equal markers give equal hash codes.
            return this.delegate.zzg();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets whether this marker should be draggable. */
    public void setDraggable(boolean draggable) {
        try {
            delegate.zzr(draggable);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets whether or not the marker is visible. */
    public void setVisible(boolean visible) {
        try {
            delegate.zzB(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Specifies the {@link BitmapDescriptor descriptor} for the marker; null clears it. */
    public void setIcon(BitmapDescriptor icon) {
        try {
            // A null icon is passed through as null rather than dereferenced, so it clears the
            // icon.
            if (icon == null) {
                delegate.zzt(null);
            } else {
                IObjectWrapper descriptor = icon.getDescriptor();
                delegate.zzt(descriptor);
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Sets the anchor point for the info window.
     *
     * @param u u-offset.
     * @param v v-offset.
     */
    public void setInfoWindowAnchor(float u, float v) {
        try {
            delegate.zzv(u, v);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Specifies the {@link LatLng} position of the marker.
     *
     * @param position the position the marker will be set to.
     */
    public void setPosition(LatLng position) {
        // Checked locally so a null position fails with IllegalArgumentException before any remote
        // call.
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        try {
            delegate.zzw(position);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Sets the rotation of the marker.
     *
     * @param rotation the rotation in degrees.
     */
    public void setRotation(float rotation) {
        try {
            delegate.zzx(rotation);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the title of the {@code Marker}. */
    public void setTitle(String title) {
        try {
            // Null is not checked here; whatever arrives goes to the delegate as is.
            delegate.zzA(title);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Sets the object to be associated with this marker.
     *
     * @param tag metadata to associate with the marker
     */
    public void setTag(Object tag) {
        try {
            // The tag is wrapped by ObjectWrapper.wrap before it goes to the delegate; null is passed
            // to wrap unchecked here.
            delegate.zzz(ObjectWrapper.wrap(tag));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the snippet of the {@code Marker}. */
    public void setSnippet(String snippet) {
        try {
            // Like setTitle, null is not checked before the remote call.
            delegate.zzy(snippet);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Sets whether this marker is flat against the map.
     *
     * @param flat whether this marker should be flat.
     */
    public void setFlat(boolean flat) {
        try {
            delegate.zzs(flat);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Sets the marker transparency. */
    public void setAlpha(float alpha) {
        try {
            delegate.zzp(alpha);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** Hides the info window for the marker. */
    public void hideInfoWindow() {
        try {
            delegate.zzn();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
