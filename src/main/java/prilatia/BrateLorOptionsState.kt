/*
 * Immutable state for a code, its expiry details, an image and two flags. Every field has an empty
 * default.
 */
package prilatia

data class BrateLorOptionsState(
    val code: String = "",
    val expirationDate: String = "",
    val expirationDateIcon: Int? = null,
    val expirationDateTooltip: String = "",
    val image: String = "",
    val isRedeemed: Boolean = false,
    val isActive: Boolean = false
)
