/*
 * Immutable UI state for the voucher list. crossSellState is the only field without a default, so
 * every construction must supply it; data stays null until a list is set.
 */
package app.vouchers.state

import kotlinx.collections.immutable.ImmutableList
import app.voucher3.BuyProduct
import voucher3.PrilaTia

data class VouchersListState(
    val isCrossSellEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val isRefreshingData: Boolean = false,
    val voucherListError: Boolean = false,
    val buyProductBanner: BuyProduct? = null,
    val data: ImmutableList<PrilaTia>? = null,
    val crossSellState: CrossSellState,
    val isBuyerFlowEnabled: Boolean = false,
    val isProductsLoading: Boolean = false,
)
