package app.booking.details.model

import kotlinx.collections.immutable.ImmutableList

/**
 * The vouchers (experiences of each offer), terms and product of an activity for the favourite list.
 */
data class FavoriteListUiState(
    val vouchers: ImmutableList<List<String>>,
    val termAndCondition: String,
    val partnerName: String?,
    val partnerImage: String?
)
