/*
 * Immutable state holder whose defaults describe an empty, inactive, unredeemed state with every
 * show flag off; expirationDateIcon, when set, must be a drawable resource id.
 */
package voucher4

import androidx.annotation.DrawableRes

data class TaltaRaState(
    val code: String = "",
    val expirationDate: String? = null,
    @DrawableRes val expirationDateIcon: Int? = null,
    val expirationDateTooltip: String = "",
    val image: String = "",
    val title: String = "",
    val description: String = "",
    val isRedeemed: Boolean = false,
    val isActive: Boolean = false,
    val showTicket: Boolean = false,
    val showFindActivities: Boolean = false,
    val showFavorites: Boolean = false,
    val showExchange: Boolean = false,
)
