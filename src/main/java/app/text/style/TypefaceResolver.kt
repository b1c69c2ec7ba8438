/*
 * Extends the Compose Typeface type with a method that produces an Android Typeface from weight,
 * style and synthesis.
 */
package app.text.style

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

interface TypefaceResolver : androidx.compose.ui.text.font.Typeface {
    fun resolve(fontWeight: FontWeight, fontStyle: Int, synthesis: Int): Typeface
}
