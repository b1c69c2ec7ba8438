/*
 * Converts dp to pixels with the system density, rounded; 10 dp at 2.75 gives 28.
 */
package com.norvino.beneficiary.core.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object DpConverter {
    fun toPx(dp: Int): Int {
        val density: Float = Resources.getSystem().displayMetrics.density
        return (dp * density).roundToInt()
    }
}
