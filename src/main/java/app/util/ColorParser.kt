/*
 * Turns "#RRGGBB", "#AARRGGBB" or a case-insensitive color name into a packed ARGB int. parseColor
 * does the parsing, and parseColorArgb runs on its result to lower a full alpha. Malformed input
 * throws: bad hex digits raise NumberFormatException, and other failures raise
 * IllegalArgumentException.
 */
package app.util

import java.util.Locale

object ColorParser {
    private val namedColors: Map<String, Long> = mapOf(
        "black" to 0xFF000000,
        "darkgray" to 0xFF444444,
        "darkgrey" to 0xFF444444,
        "gray" to 0xFF888888,
        "grey" to 0xFF888888,
        "lightgray" to 0xFFCCCCCC,
        "lightgrey" to 0xFFCCCCCC,
        "white" to 0xFFFFFFFF,
        "red" to 0xFFFF0000,
        "maroon" to 0xFF800000,
        "green" to 0xFF00FF00,
        "lime" to 0xFF00FF00,
        "blue" to 0xFF0000FF,
        "navy" to 0xFF000080,
        "yellow" to 0xFFFFFF00,
        "olive" to 0xFF808000,
        "cyan" to 0xFF00FFFF,
        "aqua" to 0xFF00FFFF,
        "teal" to 0xFF008080,
        "magenta" to 0xFFFF00FF,
        "fuchsia" to 0xFFFF00FF,
        "purple" to 0xFF800080,
        "silver" to 0xFFC0C0C0
    )

    /**
     * The table stores the values as Long, and toInt keeps the low 32 bits, so 0xFF000000 becomes
     * a negative Int with the same bits.
     */
    private fun lookupNamedColor(color: String) = namedColors[color]?.toInt()

    fun parseColor(colorString: String): Int {
        return if (colorString.isEmpty()) {
            throw IllegalArgumentException("Empty colorString=$colorString")
        } else if (colorString[0] == '#') {
            // Use a long to avoid rollovers on #ffXXXXXX
            var color = colorString.substring(startIndex = 1).toLong(16)
            // The length counts the '#', so 7 means six hex digits. For example, "#336699" parses
            // to 0x336699, the OR sets the high bits, and toInt gives 0xFF336699.
            when (colorString.length) {
                7 -> { // Set the alpha value
                    color = color or 0xFFFFFFFF000000
                }
                9 -> {}
                else -> {
                    throw IllegalArgumentException("Unknown color")
                }
            }
            color.toInt()
        } else {
            // Only names in the table are accepted, and they are matched after lowercasing, so
            // "Navy" works.
            var color = lookupNamedColor(colorString.lowercase())
            if (color != null) {
                return color
            }
            throw IllegalArgumentException("Unknown color")
        }
    }

    // Fully opaque colors get an alpha of 0xD9; others are returned unchanged
    fun parseColorArgb(color: String): Int {
        val parsedColor = parseColor(color)
        // An unsigned shift is needed because alpha sits in the sign bit; with shr, 0xFF would
        // come out as -1 and never match.
        val a: Int = parsedColor ushr 24
        if (a == 0xFF) {
            val r = (parsedColor shr 16) and 0xFF
            val g = (parsedColor shr 8) and 0xFF
            val b = (parsedColor shr 0) and 0xFF
            // For example, "#336699" parses to 0xFF336699 and comes back as 0xD9336699.
            return (0xD9 shl 24) or
                    (r shl 16) or
                    (g shl 8) or
                    (b shl 0)
        }
        return parsedColor
    }
}
