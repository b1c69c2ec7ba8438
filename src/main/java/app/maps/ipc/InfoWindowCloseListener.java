/*
 * Declares onInfoWindowClose, a remote callback that receives a zzah object.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzah;

public interface InfoWindowCloseListener extends IInterface {
    void onInfoWindowClose(zzah infoWindowDelegate) throws RemoteException;
}
