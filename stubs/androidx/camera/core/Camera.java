// Stand-in for androidx.camera.core.Camera (camera-core is not served by the registry): what bindToLifecycle returns.
package androidx.camera.core;

/**
 * Empty, unlike CameraX's Camera, which has getCameraControl and getCameraInfo.
 */
public interface Camera {
}
