/*
 * Builds a BitmapPainter with the constructor's source defaults and also sets filterQuality, which
 * the constructor does not accept.
 */
package painter

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

fun createBitmapPainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality
): BitmapPainter {
    // filterQuality is assigned after construction, so the source region has already been checked
    // by then.
    return BitmapPainter(image, srcOffset, srcSize).apply {
        this.filterQuality = filterQuality
    }
}
