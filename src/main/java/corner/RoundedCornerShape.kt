/*
 * Compose asks createOutline for the outline at each size and layout direction; it turns each
 * CornerSize into pixels, clamps them, and returns either a plain rectangle or a rounded one with
 * start and end mapped to left and right.
 */
package corner

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A shape whose four corners are rounded by the given [CornerSize]s. Start and end follow the
 * layout direction; each radius is kept within half the shorter side, so a 50% corner on a square
 * gives a circle.
 */
@Immutable
data class RoundedCornerShape(
    val topStart: CornerSize,
    val topEnd: CornerSize,
    val bottomEnd: CornerSize,
    val bottomStart: CornerSize
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Each radius is clamped to 0..maxRadius; e.g. a 100x40 size gives maxRadius 20, so a 30px
        // corner is drawn at 20 and a negative one at 0.
        val maxRadius = size.minDimension / 2f
        val topStartPx = topStart.toPx(size, density).coerceIn(0f, maxRadius)
        val topEndPx = topEnd.toPx(size, density).coerceIn(0f, maxRadius)
        val bottomEndPx = bottomEnd.toPx(size, density).coerceIn(0f, maxRadius)
        val bottomStartPx = bottomStart.toPx(size, density).coerceIn(0f, maxRadius)
        // When all four radii are zero, a plain rectangle outline is returned instead of a rounded
        // one with zero radii.
        if (topStartPx + topEndPx + bottomEndPx + bottomStartPx == 0f) {
            return Outline.Rectangle(size.toRect())
        }
        // In RTL, start is the right side: topStart goes to topRight and topEnd to topLeft, and
        // the bottom corners swap the same way.
        val isLtr = layoutDirection == LayoutDirection.Ltr
        return Outline.Rounded(
            RoundRect(
                rect = size.toRect(),
                topLeft = CornerRadius(if (isLtr) topStartPx else topEndPx),
                topRight = CornerRadius(if (isLtr) topEndPx else topStartPx),
                bottomRight = CornerRadius(if (isLtr) bottomEndPx else bottomStartPx),
                bottomLeft = CornerRadius(if (isLtr) bottomStartPx else bottomEndPx)
            )
        )
    }
}
