/*
 * Declares onPolylineClick, a remote callback that is passed a zzap object.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzap;

public interface PolylineClickListener extends IInterface {
    void onPolylineClick(zzap registry) throws RemoteException;
}
