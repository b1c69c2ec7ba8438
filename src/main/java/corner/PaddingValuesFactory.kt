package corner

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Common factory functions of RoundedCornerShape

/**
 * Convert percentage to size using % (within `0..100`)
 */
@Stable
fun fromPercent(percent: Int): RoundedCornerShape = fromCorner(ofPercent(percent))

/**
 * Create a shape that uses the same [corner] size for all four corners.
 */
@Stable
fun fromCorner(corner: CornerSize): RoundedCornerShape = RoundedCornerShape(corner, corner, corner, corner)

/**
 * Convert value to size using DP
 */
@Stable
fun fromSize(size: Dp): RoundedCornerShape = fromCorner(ofSize(size))

/**
 * Create shape with specified corner radii.
 */
@Stable
fun fromCorners(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp,
): RoundedCornerShape = RoundedCornerShape(
    ofSize(topStart),
    ofSize(topEnd),
    ofSize(bottomEnd),
    ofSize(bottomStart)
)

/**
 * Half the shorter side on every corner, so a 100x40 shape gets 20f corners and a square becomes a
 * circle; fromPercent throws outside 0..100.
 */
val defaultShape = fromPercent(50)
