/*
 * Wraps a list of items with a nullable total and offset, both defaulting to zero.
 */
package app.pricing

data class PageLegacy<T>(
    val total: Int? = 0,
    val offset: Int? = 0,
    val data: List<T>
)
