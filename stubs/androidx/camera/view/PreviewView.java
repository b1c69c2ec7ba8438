// Stand-in for androidx.camera.view.PreviewView (camera-view is not served by the registry): the view
// type that app/ui/binding/VoucherRegisterAutomaticBinding looks up; only the inflation constructor.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
