/*
 * Declares onCircleClick, a remote callback that is passed a zzl object.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzl;

public interface CircleClickListener extends IInterface {
    void onCircleClick(zzl circleDelegate) throws RemoteException;
}
