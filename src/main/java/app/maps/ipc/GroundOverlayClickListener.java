/*
 * Declares onGroundOverlayClick, a remote callback that is passed a zzv object.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzv;

public interface GroundOverlayClickListener extends IInterface {
    void onGroundOverlayClick(zzv groundOverlayDelegate) throws RemoteException;
}
