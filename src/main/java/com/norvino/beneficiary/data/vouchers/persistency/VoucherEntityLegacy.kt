/*
 * Plain mutable record of a voucher: its code, status, stay type, redemption and invoicing flags,
 * expiry and grace-period dates, links, product id and user email.
 */
package com.norvino.beneficiary.data.vouchers.persistency

import org.threeten.bp.LocalDateTime
import voucher.model.VoucherLegacy.StayType
import voucher.model.VoucherLegacy.VoucherStatus2
data class VoucherEntityLegacy(
    var code: String,
    var confirmationCode: String?,
    var status: VoucherStatus2,
    var type: StayType?,
    var isRedeemed: Boolean,
    var isInvoiced: Boolean,
    var expirationDate: LocalDateTime?,
    var gracePeriodEndDate: LocalDateTime?,
    var bookingUrl: String?,
    var exchangeUrl: String?,
    var productId: String?,
    var userEmail: String?
)
