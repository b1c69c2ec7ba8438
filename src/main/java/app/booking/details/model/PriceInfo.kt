package app.booking.details.model

/**
 * A price formatted for display; free prices have none.
 */
data class PriceInfo(
    val formatted: String
)
