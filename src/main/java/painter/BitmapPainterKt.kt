package painter

import graphics.FilterQuality
import app.graphics.SurfaceInfo
import unit.IntOffset
import unit.IntSize

fun createBitmapPainter(
    image: SurfaceInfo,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = FilterQuality.Default
): BitmapPainter {
    // filterQuality is a var outside the constructor, so it is set after creation.
    return BitmapPainter(image, srcOffset, srcSize).apply {
        this.filterQuality = filterQuality
    }
}
