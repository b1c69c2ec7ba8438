// Stand-in for androidx.camera.core.ImageInfo (camera-core is not served by the registry): the rotation of a frame.
package androidx.camera.core;

/**
 * No timestamp, unlike CameraX's ImageInfo.
 */
public interface ImageInfo {
    int getRotationDegrees();
}
