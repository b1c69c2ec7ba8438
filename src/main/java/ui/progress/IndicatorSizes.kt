/*
 * Exposes the fixed progress indicator sizes: 80 dp for large and 56 dp for small.
 */
package ui.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object IndicatorSizes {
    private val LARGE_SIZE = 80.dp
    private val SMALL_SIZE = 56.dp

    val largeSize: Dp get() = LARGE_SIZE
    val smallSize: Dp get() = SMALL_SIZE

}
