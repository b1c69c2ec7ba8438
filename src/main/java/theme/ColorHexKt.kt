/*
 * Parses a color string into a Compose Color through Android's parser, returning the fallback for
 * blank or unparseable input.
 */
package theme

import androidx.compose.ui.graphics.Color
import android.graphics.Color as AndroidColor

fun Color.Companion.fromHex(
    colorString: String,
    fallback: Color
): Color {
    try {
        if (colorString.isBlank()) {
            return fallback
        }
        return Color(AndroidColor.parseColor(colorString))
    } catch (error: Exception) {
        return fallback
    }
}
