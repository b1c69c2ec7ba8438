/*
 * Lists the destinations voucher screens can request, each subtype holding what its target needs.
 */
package app.voucher.navigation

import app.di2.Marker
import voucher.model.VoucherLegacy
import org.threeten.bp.LocalDate

/**
 * Sealed, so a when over these actions can be exhaustive without an else branch.
 */
sealed class VoucherNavigationAction: Marker {

    object GoToHome : VoucherNavigationAction()

    data class GoToExperienceDetails(
        val voucherCode: String,
        val productId: String?,
        val experienceId: String,
        val bookingDate: LocalDate?
    ) : VoucherNavigationAction()

    object GoToVouchers : VoucherNavigationAction()

    data class GoToUpcomingVoucher(val voucherCode: String) : VoucherNavigationAction()

    /**
     * Passes the whole voucher, not a code or id.
     */
    data class GoToVoucherDetails(
        val voucher: VoucherLegacy,
        val isInRetailMode: Boolean
    ) : VoucherNavigationAction()
}
