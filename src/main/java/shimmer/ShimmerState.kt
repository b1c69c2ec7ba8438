/*
 * Holds the shared animation progress, bar geometry, colors and parent measurements that
 * ShimmerScope reads when drawing.
 */
package shimmer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

data class ShimmerState(
    val animPercentage: Float,
    val barWidth: Float,
    val parentWidth: Float,
    val parentHeight: Float,
    val colorCenter: Color,
    val colorEdge: Color,
    val barAngle: Float,
    val parentOffset: Offset
)
