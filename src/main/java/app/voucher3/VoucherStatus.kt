/*
 * The SerialName fixes the descriptor name independently of this package, and the constants
 * serialize by their own names.
 */
package app.voucher3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the status of a Voucher.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.vouchers.model.VoucherStatus")
enum class VoucherStatus {
    FAILED,
    LOADED,
    VALID,
    REGISTERED,
    EXPIRED,
    SUSPENDED,
    BURNED,
    REFUNDED
}
