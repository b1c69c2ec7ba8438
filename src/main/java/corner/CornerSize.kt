package corner

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Strategy for determining size of [CornerBasedShape] border corners.
 * Absolute [Dp]-based units or [Float] percent (within `0..100`) based
 * implementations are supported.
 */
@Stable
interface CornerSize {

    /**
     * Resolve and return the [Float] pixel size for the border corner of
     * a [CornerBasedShape] given arguments.
     *
     * @param shapeSize [Size] of the shape to which this corner belongs.
     * @param density [Density] of the target canvas context that is rendering
     * the shape. Useful for [Density.toPx] conversions if applicable.
     */
    fun toPx(shapeSize: Size, density: Density): Float
}
