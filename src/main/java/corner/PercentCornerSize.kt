package corner

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Percent (within `0..100`) based size for a corner.
 *
 * @param percent (within `0..100`) size value for a corner in the each middle
 * of the shape's edge based on the [Size.minDimension] of the shape itself.
 */
@Immutable
internal data class PercentCornerSize(private val percent: Float) : CornerSize {
    /**
     * Out-of-range values fail at construction, so toPx never sees them; both 0 and 100 are
     * accepted.
     */
    init {
        if (percent < 0 || percent > 100) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Example: a 200x80 shape at 50 percent gives 80 * 0.5 = 40f.
     */
    override fun toPx(shapeSize: Size, density: Density) =
        shapeSize.minDimension * (percent / 100f)

    override fun toString() = "CornerSize(size = ${percent}%)"
}
