/*
 * Declares onInfoWindowClick, a remote callback that receives a zzah object.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzah;

public interface InfoWindowClickListener extends IInterface {
    void onInfoWindowClick(zzah infoWindowDelegate) throws RemoteException;
}
