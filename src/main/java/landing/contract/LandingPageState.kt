package landing.contract

import app.voucher3.VoucherProduct

/**
 * What the landing page shows: the selected voucher's product, the chosen location and the
 * formatted date range of the search criteria. Loading lasts until the voucher sync has answered.
 */
data class LandingPageState(
    val product: VoucherProduct? = null,
    val location: String? = null,
    val dateRange: String? = null,
    val isLoading: Boolean = true,
)
