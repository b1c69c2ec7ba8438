/*
 * Draws a rectangular region of an ImageBitmap, stretched to fill the draw scope, as an
 * IconPainterHolder. The base class passes a changed alpha or color filter to applyAlpha or
 * applyColorFilter, and this class returns true from both. It therefore keeps those values and
 * passes them to drawImage, so the base never draws through a layer for them. The source region is
 * checked once, during construction, and its size becomes intrinsicSize. equals and hashCode
 * compare the image, the source region and filterQuality, but not alpha or the color filter.
 */
package painter

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.geometry.Size
import kotlin.math.roundToInt

/**
 * Draws an [ImageBitmap] into the provided drawing area.
 *
 * @param image The [ImageBitmap] to draw.
 * @param srcOffset Optional offset from the top left of the source [ImageBitmap] to draw from.
 * @param srcSize Optional size of the source [ImageBitmap] to draw.
 *
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : IconPainterHolder() {

    /**
     * Starts opaque, matching the base class's initial alpha, because the base only calls
     * applyAlpha when a new value differs from the one it last saw.
     */
    private var alpha2: Float = 1.0f

    private var colorFilter2: ColorFilter? = null

    /**
     * Returning true tells the base class that the alpha is handled here, so setAlpha leaves the
     * layer paint and useLayer untouched.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alpha2 = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilter2 = colorFilter
        return true
    }

    /**
     * require throws IllegalArgumentException if either offset coordinate or either size dimension
     * is negative, or if the width or height exceeds the image's. For example, a 10x10 image
     * accepts a size of (10, 10) but rejects (11, 10).
     */
    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x.toInt() >= 0 && srcOffset.y.toInt() >= 0 &&
                srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width &&
                srcSize.height <= image.height
        )
        return srcSize
    }

    /**
     * This initializer runs during construction, so invalid arguments make the constructor throw
     * before any drawing happens.
     */
    private val packedSize = validateSize(srcOffset, srcSize)

    /**
     * Mutable after construction. createBitmapPainter sets it this way because the constructor
     * does not take it.
     */
    var filterQuality: FilterQuality = DrawScope.DefaultFilterQuality

    /**
     * Reports the source region's size, not the whole image's. For example, a srcSize of 64x32
     * gives Size(64f, 32f).
     */
    override val intrinsicSize: Size
        get() = packedSize.toSize()

    override fun onDraw(drawScope: DrawScope) {
        // The source region is scaled to the scope size, rounded to whole pixels. For example, a
        // 99.6 x 50.4 scope gives a dstSize of 100x50.
        drawScope.drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(
                drawScope.size.width.roundToInt(),
                drawScope.size.height.roundToInt()
            ),
            alpha = alpha2,
            colorFilter = colorFilter2,
            filterQuality = filterQuality
        )
    }

    /**
     * Alpha and the color filter are left out, so two painters that differ only in those values
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal painters produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
            "filterQuality=$filterQuality)"
    }
}
