package voucher.model

import app.place.Country2
import app.place.Universe as Universe2
import app.pricing.ItemImageLegacy as ItemImage2
/**
 * Voucher Product Details
 * @property id -> voucher product id
 * @property name -> voucher product name
 * @property description -> voucher product description
 */
data class VoucherProductLegacy(
    val id: String,
    val isReservable: Boolean = false,
    val isMixed: Boolean = false,
    val isExchangeOnly: Boolean = false,
    val name: String? = null,
    val description: String? = null,
    val customType: String? = null,
    val images: List<ItemImage2>? = null,
    val universe: Universe2? = null,
    val countries: List<Country2>? = null,
    val partnerId: String? = null,
    val numberOfNights: Int? = null,
    val numberOfPeople: String? = null
)
