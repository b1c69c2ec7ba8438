/*
 * Lists the voucher-screen navigation targets. Object cases carry no data, and data-class cases
 * carry the voucher or web-view config their destination needs. Because the class is sealed, a
 * when over it can be exhaustive.
 */
package app.vouchers.state

import com.norvino.beneficiary.domain.webview.WebViewConfig
import app.voucher3.Voucher

sealed class VoucherNavigation {
    object GoToBack : VoucherNavigation()
    object GoToVoucherList : VoucherNavigation()
    object GoToVoucherHistory : VoucherNavigation()
    object GoToTerms : VoucherNavigation()
    object GoToSettings : VoucherNavigation()
    object GoToWallet : VoucherNavigation()
    object GoToHelp : VoucherNavigation()

    data class GoToBuyersWebView(
        val config: WebViewConfig.BuyBoxWebViewConfig,
    ) : VoucherNavigation()

    /**
     * The voucher travels together with the retail-mode flag for the landing page.
     */
    data class GoToLandingPage(
        val voucher: Voucher,
        val isInRetailMode: Boolean,
    ) : VoucherNavigation()

    data class GoToVoucherTicket(val voucher: Voucher) : VoucherNavigation()

    data class GoToTaltaRa(val voucher: Voucher) : VoucherNavigation()

    data class GoToUpcomingVoucher(val voucher: Voucher) : VoucherNavigation()
}
