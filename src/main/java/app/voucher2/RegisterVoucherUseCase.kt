/*
 * Registers a voucher through the voucher service and reduces the outcome to true or the service's
 * error reason. It first assembles a registered VoucherLegacy with expiry dates from the
 * authentication details and a stay type from the product flags.
 */
package app.voucher2

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import app.util.ResultState
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherLegacy.StayType
import voucher.model.VoucherLegacy.VoucherStatus2
import voucher.model.VoucherProductLegacy

class RegisterVoucherUseCase(
    private val service: VouchersServiceLegacy
) {
    suspend fun execute(
        code: String,
        confirmationCode: String,
        product: VoucherProductLegacy,
        details: VoucherDetailsAuthenticationLegacy,
    ): ResultState<Boolean> {
        val voucher = VoucherLegacy(
            code = code,
            confirmationCode = confirmationCode,
            status = VoucherStatus2.REGISTERED,
            expirationDate = details.voucher.expirationDate,
            gracePeriodEndDate = details.voucher.gracePeriodEndDate,
            product = product,
            type = when {
                // MIXED is checked first because a reservable mixed product also passes the plain
                // reservable check; mixed products that are not reservable become NON_STAY.
                product.isReservable && product.isMixed -> StayType.MIXED
                product.isReservable -> StayType.STAY
                else -> StayType.NON_STAY
            }
        )

        return when (val result = service.registerVoucher(voucher.code, confirmationCode)) {
            is ResultState.Success -> ResultState.Success(true)
            is ResultState.Error -> ResultState.Error(reason = result.reason)
        }
    }
}
