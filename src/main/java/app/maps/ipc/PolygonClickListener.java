/*
 * Declares onPolygonClick, a remote callback that is passed a zzam object.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzam;

public interface PolygonClickListener extends IInterface {
    void onPolygonClick(zzam languageManager) throws RemoteException;
}
