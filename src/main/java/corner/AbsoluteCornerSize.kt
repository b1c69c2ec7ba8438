package corner

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Absolute [Dp] based size for a corner.
 *
 * @param size absolute [Dp] size value for the corner in the each middle
 * of the shape's edge.
 */
@Immutable
internal data class AbsoluteCornerSize(private val size: Dp) : CornerSize {
    /**
     * Depends only on density, never shapeSize; for example 8.dp at density 2 gives 16f.
     */
    override fun toPx(shapeSize: Size, density: Density): Float = with(density) {
        size.toPx()
    }

    override fun toString() = "CornerSize(size = ${size.value}.dp)"
}
