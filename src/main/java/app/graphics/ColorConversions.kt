package app.graphics

/**
 * An ARGB color int as an unsigned 32-bit value in a Long (0xAARRGGBB), the form a Compose
 * Color(Long) takes.
 */
fun colorToLong(color: Int): Long = color.toLong() and 0xFFFFFFFFL
