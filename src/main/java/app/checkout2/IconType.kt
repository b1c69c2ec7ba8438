/*
 * Shipping icon kinds; fromValue returns null, not an exception, for unmatched names.
 */
package app.checkout2

enum class IconType {
    TRUCK,
    LETTER;

    companion object {
        fun fromValue(value: String): IconType? = runCatching { valueOf(value) }
            .getOrNull()
    }
}
