// Stand-in for androidx.camera.core.UseCase (camera-core is not served by the registry): the common type of the
// use cases that AutomaticRegisterFragment binds (Preview, ImageAnalysis).
package androidx.camera.core;

/**
 * No members, unlike CameraX's UseCase.
 */
public abstract class UseCase {
}
