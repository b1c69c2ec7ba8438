/*
 * Base painter whose draw narrows the scope to a requested size, records alpha, color filter and
 * layout direction, then calls the subclass's onDraw. Each private setter acts only when its value
 * changes, and then offers the value to an overridable apply hook. When the alpha or color filter
 * hook returns false, the value is applied by drawing onDraw's output through an offscreen layer
 * that uses a lazily created Paint. The inset applied before drawing is reversed afterwards, so
 * the scope's transform is left as it was found.
 */
package painter

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [IconPainterHolder] is a class which encapsulates drawing logic.
 */
abstract class IconPainterHolder {
    /**
     * Last alpha seen. Because it starts at 1.0f, a first draw with full alpha calls no hook and
     * uses no layer.
     */
    private var alpha2 = 1.0f
    protected open fun applyAlpha(alpha: Float): Boolean = false
    private fun setAlpha(alpha: Float) {
        if (alpha2 != alpha) {
            // Fall back to drawing through a layer when the subclass does not apply the alpha itself
            if (!applyAlpha(alpha)) {
                // useLayer is shared with setColorFilter, so whichever setter last changed it
                // decides whether the next draw uses a layer.
                if (alpha == 1.0f) {
                    layerPaint?.alpha = alpha
                    useLayer = false
                } else {
                    // Reading layerPaint2 creates the Paint on first use and reuses it afterwards.
                    layerPaint2.alpha = alpha
                    useLayer = true
                }
            }
            alpha2 = alpha
        }
    }

    private var colorFilter2: ColorFilter? = null
    protected open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false
    private fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter2 != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    layerPaint?.colorFilter = null
                    useLayer = false
                } else {
                    layerPaint2.colorFilter = colorFilter
                    useLayer = true
                }
            }
            colorFilter2 = colorFilter
        }
    }

    private var layoutDirection2: LayoutDirection = LayoutDirection.Ltr
    protected open fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false
    private fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (layoutDirection2 != layoutDirection) {
            // The hook's result is ignored; the direction is recorded whether or not the subclass
            // acts on it.
            applyLayoutDirection(layoutDirection)
            layoutDirection2 = layoutDirection
        }
    }

    abstract val intrinsicSize: Size
    protected abstract fun onDraw(drawScope: DrawScope)

    private var layerPaint: Paint? = null

    private var useLayer = false

    /**
     * One Paint is allocated only when a non-default alpha or color filter first needs a layer.
     */
    private val layerPaint2: Paint get() = layerPaint ?: Paint().also { layerPaint = it }

    private val drawBlock: (DrawScope) -> Unit = { onDraw(it) }

    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(drawScope.layoutDirection)
        // The right and bottom edges are pulled in so onDraw sees exactly the requested size at
        // the top left. For example, a 200x100 scope with size 150x80 gives insets of 50 and 20.
        val insetRight = drawScope.size.width - size.width
        val insetBottom = drawScope.size.height - size.height
        drawScope.drawContext.transform.inset(0f, 0f, insetRight, insetBottom)
        // Zero alpha or an empty size skips onDraw entirely, but the inset below is still
        // reversed.
        if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
            if (useLayer) {
                // The layer bounds start at the origin because the inset already places the
                // drawing area at the top left.
                val bounds = Rect(Offset.Zero, Size(size.width, size.height))
                val c = drawScope.drawContext.canvas
                val p = layerPaint2
                // The finally block pairs restore with saveLayer even if onDraw throws, keeping
                // the canvas save stack balanced.
                try {
                    c.saveLayer(bounds, p)
                    onDraw(drawScope)
                } finally {
                    c.restore()
                }
            } else {
                onDraw(drawScope)
            }
        }
        // Undo the inset applied above
        drawScope.drawContext.transform.inset(-0f, -0f, -insetRight, -insetBottom)
    }
}
