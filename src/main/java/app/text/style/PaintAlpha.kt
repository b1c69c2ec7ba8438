/*
 * Sets a TextPaint's alpha from a 0–1 fraction, clamping values outside that range and ignoring
 * NaN; 0.5 becomes 128.
 */
package app.text.style

import android.text.TextPaint
import kotlin.math.roundToInt

object PaintAlpha {
    fun applyAlpha(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) {
            paint.setAlpha((alpha.coerceIn(0.0f, 1.0f) * 255).roundToInt())
        }
    }
}
