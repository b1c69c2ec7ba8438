// Stand-in for androidx.camera.view.PreviewView (camera-view is not served by the registry): the view
// type that app/ui/binding/VoucherRegisterAutomaticBinding looks up; the inflation constructor and the
// surface provider the preview use case draws on (the view itself).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout implements Preview.SurfaceProvider {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the view itself, which shows nothing. CameraX's PreviewView instead hands out a
     * provider that renders the camera frames.
     */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return this;
    }
}
