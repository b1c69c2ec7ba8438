// Stand-in for androidx.camera.core.Preview (camera-core is not served by the registry): the preview use case;
// it keeps the surface provider it is given (there is no camera to draw from).
package androidx.camera.core;

import android.view.Surface;

public final class Preview extends UseCase {
    /**
     * Empty here; CameraX's SurfaceProvider declares onSurfaceRequested, which CameraX calls to
     * obtain a surface.
     */
    public interface SurfaceProvider {
    }

    private final int targetRotation;
    private SurfaceProvider surfaceProvider;

    Preview(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        private int targetRotation = Surface.ROTATION_0;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(targetRotation);
        }
    }
}
