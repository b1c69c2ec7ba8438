package camera.surface;

import android.graphics.ImageFormat;

import androidx.camera.core.i1_2;
import androidx.camera.core.impl.i0_2;

/**
 * Checks on capture behaviour driven by device quirks found through b0.a_2.
 */
public class CaptureQuirks {

    /**
     * Supported unless a quirk is present that rejects the option.
     */
    public boolean isSupported() {
        // A device with no such quirk counts as supported by default.
        b0.c_2 quirk = b0.a_2.a(b0.c_2.class);
        return (quirk == null) || quirk.c(i0_2.h);
    }

    /**
     * True when the option is supported and the image is in JPEG format.
     */
    public boolean isJpegCaptureBlocked(i1_2 imageUseCase) {
        // Both the quirk check and a JPEG format are needed for this to return true.
        b0.c_2 quirk = b0.a_2.a(b0.c_2.class);
        return ((quirk == null) || quirk.c(i0_2.h)) && imageUseCase.getFormat() == ImageFormat.JPEG;
    }
}
