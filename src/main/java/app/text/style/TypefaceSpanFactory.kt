/*
 * Wraps a given Android Typeface in a new TypefaceSpan on each call.
 */
package app.text.style

import android.graphics.Typeface
import android.text.style.TypefaceSpan

internal object TypefaceSpanFactory {
    fun createSpan(typeface: Typeface): TypefaceSpan {
        return TypefaceSpan(typeface)
    }
}
