package app.text.style

import android.graphics.Typeface
import y2.c0_2
import y2.r0_2

interface TypefaceResolver : r0_2 {
    /**
     * Returns the Typeface for this weight, style and synthesis combination.
     */
    fun resolve(fontWeight: c0_2, fontStyle: Int, synthesis: Int): Typeface
}
