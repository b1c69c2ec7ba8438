/*
 * Builds the quirk list for the registry, adding each of the two device quirks only when its own
 * shouldLoad check passes, so the list may be empty.
 */
package camera.registry;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.List;

public class CameraImplFactory {

    static List<Quirk> createImplementations() {
        List<Quirk> providerList = new ArrayList<>();

        if (PrimaryDeviceQuirk.shouldLoad()) {
            providerList.add(new PrimaryDeviceQuirk());
        }

        if (SecondaryDeviceQuirk.shouldLoad()) {
            providerList.add(new SecondaryDeviceQuirk());
        }

        return providerList;
    }
}
