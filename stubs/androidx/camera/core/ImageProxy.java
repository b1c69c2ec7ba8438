// Stand-in for androidx.camera.core.ImageProxy (camera-core is not served by the registry): a frame handed to an
// ImageAnalysis.Analyzer; only the members AutomaticRegisterFragment calls.
package androidx.camera.core;

import android.media.Image;

/**
 * Lacks CameraX's getWidth, getHeight and getPlanes.
 */
public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
