package corner

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Common factory constructors of CornerSize

/**
 * [CornerSize] instance whose [CornerSize.toPx] invocation
 * returns `zero`, nullifying the shape's corner.
 */
@Stable
val zero: CornerSize = object : CornerSize {
    // Ignores shape size and density, so the corner stays square at any scale; zero is one shared
    // instance.
    override fun toPx(shapeSize: Size, density: Density): Float {
        return 0f
    }

    override fun toString(): String {
        return "ZeroCornerSize"
    }
}

/**
 * Convert percentage to size using % (within `0..100`)
 */
@Stable
fun ofPercent(percent: Int): CornerSize = PercentCornerSize(percent.toFloat())

/**
 * Convert Dp to size
 */
@Stable
fun ofSize(size: Dp): CornerSize = AbsoluteCornerSize(size)
