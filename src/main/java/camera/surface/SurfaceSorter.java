/*
 * Reorders a list of DeferrableSurface objects by a fixed rank, but only when b0.a_2.a(f_2.class)
 * returned non-null at construction.
 */
package camera.surface;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.v1_2;
import androidx.camera.core.z2_2;

import b0.f_2;

import java.util.Collections;
import java.util.List;

public class SurfaceSorter {
    /**
     * Fixed at construction, and later calls never check it again.
     */
    private final boolean mEncoderPresent;

    public SurfaceSorter() {
        f_2 encoderQuirk = b0.a_2.a(f_2.class);
        mEncoderPresent = encoderQuirk != null;
    }

    /**
     * Rank 0, 1 or 2 for one surface, chosen by the class that e() returns.
     */
    private int getSurfacePriority(DeferrableSurface surface) {
        if (surface.e() == MediaCodec.class || surface.e() == z2_2.class) {
            // Sorted to the end.
            return 2;
        } else if (surface.e() == v1_2.class) {
            // Sorted to the front.
            return 0;
        } else {
            return 1;
        }
    }

    private int comparePriority(DeferrableSurface surface1,
            DeferrableSurface surface2) {
        int priority1 = getSurfacePriority(surface1);
        int priority2 = getSurfacePriority(surface2);
        // Ranks lie between 0 and 2, so the subtraction cannot overflow.
        return priority1 - priority2;
    }

    /**
     * Sorts judging by the priority of the surfaces.
     */
    public void sortByPriority(List<DeferrableSurface> surfaces) {
        // Without it the list is left untouched.
        if (!mEncoderPresent) {
            return;
        }
        // Collections.sort is stable, so surfaces of equal rank keep their order. For example,
        // ranks 2, 0, 1 come out as 0, 1, 2. The sort is in place, so the list must be modifiable.
        Collections.sort(surfaces, (surface1, surface2) -> comparePriority(surface1, surface2));
    }
}
