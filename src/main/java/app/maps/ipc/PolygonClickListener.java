package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for polygon clicks; takes the cast binder object.
 */
public interface PolygonClickListener extends IInterface {
    void onPolygonClick(mapscore.LanguageManager languageManager) throws RemoteException;
}
