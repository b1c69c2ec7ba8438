/*
 * Configures the system bars and measures the navigation bar height. Each helper returns a Point:
 * on Android R and later its y is the bottom navigation-bar inset, and on earlier versions it is
 * the display height. Comparing the current reading with the maximum reading gives the height.
 */
package com.norvino.beneficiary.core.utils

import android.app.Activity
import android.graphics.Point
import android.os.Build
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, true)

    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightNavigationBars = true
    }
}

private fun getNavigationBarInsets(activity: Activity): Point {
    val point = Point()

    // On R and later, this reads the bottom navigation-bar inset of the current window metrics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val insets2 = activity.windowManager.currentWindowMetrics.windowInsets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
        )

        point.y = insets2.bottom
        point.x = insets2.top

    } else {
        // Before R, this gets the usable display size, which leaves out the system decorations.
        activity.windowManager.defaultDisplay.getSize(point)
    }

    return point
}

fun Activity.getNavigationBarHeight(): Int {
    val windowInsets = getNavigationBarInsets(this)
    val rootInsets = getMaxNavigationBarInsets(this)

    // Before R, for example, a usable height of 2200 and a real height of 2340 give 140. On R and
    // later, equal insets return the inset itself; any other case returns 0.
    return when {
        windowInsets.y < rootInsets.y -> rootInsets.y - windowInsets.y
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && windowInsets.y == rootInsets.y -> windowInsets.y
        else -> 0
    }
}

private fun getMaxNavigationBarInsets(activity: Activity): Point {
    val point = Point()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val insets2 =
            activity.windowManager.maximumWindowMetrics.windowInsets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            )

        point.y = insets2.bottom
        point.x = insets2.top
    } else {
        // The real size includes the navigation bar, so subtracting the usable height gives the
        // bar height.
        activity.windowManager.defaultDisplay.getRealSize(point)
    }

    return point
}
