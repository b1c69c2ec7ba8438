/*
 * Declares no methods of its own beyond what IInterface requires.
 */
package app.maps.ipc;

import android.os.IInterface;

public interface LocationChangeListener extends IInterface {
}
