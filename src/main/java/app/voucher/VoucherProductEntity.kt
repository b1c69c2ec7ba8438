/*
 * Holds a voucher product as a kotlinx-serializable record; decoding fails unless id, the three
 * is-flags and validUntil are present.
 */
package app.voucher

import app.place.Country2 as Country
import app.place.Image
import app.place.Universe
import org.threeten.bp.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.data.entity.VoucherProductEntity")
data class VoucherProductEntity(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val isReservable: Boolean,
    val isMixed: Boolean,
    val isExchangeOnly: Boolean,
    val customType: String? = null,
    val universe: Universe? = null,
    val images: List<Image>? = null,
    val countries: List<Country>? = null,
    val partnerId: String? = null,
    val personCount: String? = null,
    val minimumBookingDuration: Int? = null,
    val activityCount: Int? = null,
    val isOpp: Boolean = false,
    @Contextual
    val validUntil: LocalDateTime,
)
