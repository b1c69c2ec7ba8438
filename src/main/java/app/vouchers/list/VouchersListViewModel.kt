package app.vouchers.list

import androidx.lifecycle.viewModelScope
import app.voucher.usecases.DeleteVoucherUseCase
import cms.components.CrossSellFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.vouchers.state.VouchersListState
import place.Coordinates
import app.product.ProductConfigUpdater
import app.product2.ProductListConfig
import usecase.CrossSellUseCase
import app.voucher3.Voucher
import voucher3.PrilaTia

class VouchersListViewModel(
    private val deleteVoucherUseCase: DeleteVoucherUseCase,
    private val productConfigUpdater: ProductConfigUpdater,
    private val crossSellUseCase: CrossSellUseCase
) : UserLoginStateObservingViewModel() {

    init {
        // Each step gets its own coroutine so a long load or a collector that never finishes
        // cannot hold up the others.
        viewModelScope.launch {
            loadVouchers()
        }
        viewModelScope.launch {
            voucherUpdates.invoke()
            // Collection starts only after voucherUpdates.invoke() returns, since both run in the
            // same coroutine.
            voucherFlow.invoke().collect { result ->
                _state.update { it.copy(buyProductBanner = result) }
            }
        }
        viewModelScope.launch {
            refreshVouchers()
        }
        viewModelScope.launch {
            reloadVouchers()
        }
        viewModelScope.launch {
            syncVoucherData()
        }
        viewModelScope.launch {
            voucherLoader.loadingFlow.collect { isLoading ->
                _state.update { it.copy(isLoading = isLoading) }
            }
        }
        viewModelScope.launch {
            voucherLoader.errorFlow.collect { isRefreshingData ->
                _state.update { it.copy(isRefreshingData = isRefreshingData) }
            }
        }
    }

    private val _state = MutableStateFlow(VouchersListState())
    val state = _state.asStateFlow()

    private fun handleVoucher() = voucherLoader.vouchersFlow
        .map { (vouchers, isFromCache) ->
            Pair(mapVouchers(vouchers), isFromCache)
        }

    private suspend fun loadVouchers() {
        voucherLoader.loadDataIfNeeded()
    }

    private suspend fun refreshVouchers() {
        voucherLoader.refreshData()
    }

    private suspend fun reloadVouchers() {
        voucherLoader.reloadVouchers()
    }

    private suspend fun syncVoucherData() {
        voucherLoader.syncData()
    }

    fun refresh() {
        // Every call starts a new coroutine, so repeated calls can reload at the same time.
        viewModelScope.launch {
            reloadVouchers()
        }
    }

    fun delete(voucherCode: String) {
        viewModelScope.launch {
            deleteVoucherUseCase.deleteVoucher(voucherCode)
        }
    }

    fun crossSellOnSeeMore(
        filter: CrossSellFilter,
        coordinates: Coordinates,
        crossSellType: String,
        voucher: Voucher
    ) {
        viewModelScope.launch {
            crossSellUseCase.execute(voucher.code)
            // The config update runs in its own coroutine once the voucher has been handled
            viewModelScope.launch {
                val currentCrossSellState = state.value.crossSellState
                // Falls back to an empty title when there is no CMS config or carousel component.
                val crossSellTitle = currentCrossSellState.cmsConfig?.carouselComponent?.titleValue ?: ""
                val products: ProductListConfig = buildProductListConfig(
                    filter = filter,
                    coordinates = coordinates,
                    crossSellType = crossSellType,
                    crossSellTitle = crossSellTitle
                )

                productConfigUpdater.updateConfig(
                    config = products,
                    prefetch = true,
                    cmsRequestDate = voucher.upcomingActivity?.booking?.dateFrom
                )

                // Reached only if updateConfig returns normally.
                loadingController.setLoading(false)
            }
        }
    }

    fun syncVouchers() {
        viewModelScope.launch {
            voucherLoader.syncData()
        }
    }

    private fun mapVouchers(vouchers: List<Voucher>): List<PrilaTia> {
        // Sorts by plain string order, so "B10" comes before "B9". The sort is stable, so vouchers
        // with the same code keep their incoming order.
        return vouchers.sortedBy { voucher -> voucher.code }.map { PrilaTia(it) }
    }
}
