package com.norvino.beneficiary.core.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Linear smooth scroller that can be configured to snap on [SNAP_TO_START], [SNAP_TO_END] or [SNAP_TO_ANY].
 */
class SnapPreferenceScroller(
    context: Context,
    private val snapPreference: Int = SNAP_TO_START,
) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        return snapPreference
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 420 dpi this gives about 0.24 ms per pixel; a larger constant scrolls more slowly.
        return 100f / displayMetrics.densityDpi
    }


    companion object
}
