/*
 * Three serializable booking states; SerialName fixes the descriptor name regardless of package.
 */
package app.voucher3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.vouchers.model.BookingStatus")
enum class BookingStatus {
    CONFIRMED, PENDING, UNKNOWN
}
