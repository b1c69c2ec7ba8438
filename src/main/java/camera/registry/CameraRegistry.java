package camera.registry;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

/**
 * Holds the quirks loaded for the current device and looks them up by class.
 */
public class CameraRegistry {

    /**
     * Built once, when the class is first loaded, so quirks whose shouldLoad() result changes
     * later are not picked up until the process restarts.
     */
    private static final Quirks registry =
            new Quirks(
                    CameraImplFactory.createImplementations());

    /**
     * Returns the loaded quirk of exactly this type, as Quirks.get does for a type that was not
     * loaded for this device.
     */
    public static <T extends Quirk> T getImplementation(Class<T> type) {
        return registry.get(type);
    }

}
