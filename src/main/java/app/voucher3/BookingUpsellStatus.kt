/*
 * Two serializable upsell outcomes; SerialName pins the descriptor name regardless of this
 * package.
 */
package app.voucher3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.vouchers.model.BookingUpsellStatus")
enum class BookingUpsellStatus {
    SUCCESS, FAILED
}
