/*
 * Builds the voucher list's state and handles its actions. A loader sets cross-sell flags on each
 * upcoming voucher and starts one background top-experiences fetch for each eligible voucher.
 * Click and category handlers call deleteVoucher with the voucher code and then navigate or update
 * the product config. Every helper reads and writes the enclosing view model's mutable state,
 * loading flags and use cases, so all of them act on one shared instance.
 */
package app.vouchers.list

import app.analytics.AnalyticsScreen
import app.place.Coordinates2
import app.tracking.events2.FindExperienceClicked
import app.util.ResultState
import app.util.orFalse
import app.vouchers.list.model.VouchersListData
import app.vouchers.state.VoucherNavigation
import app.voucher3.Voucher
import cms.components.Category2
import cms.components.CrossSellCMSConfig
import cms.components.CrossSellFilter
import feature.toggle.FeatureToggle
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VouchersListViewModel {

    internal object VouchersFlagCombiner {
        /**
         * Pairs the vouchers and the history flag exactly as given; the config argument does not
         * change the result.
         */
        suspend fun combine(
            vouchers: List<Voucher>,
            hasHistory: Boolean,
            config: CrossSellCMSConfig?,
        ): Pair<List<Voucher>, Boolean> = Pair<List<Voucher>, Boolean>(vouchers, hasHistory)
    }

    private class CrossSellLoader(
        private val states: List<VouchersListData>,
        private val viewModel: VouchersListViewModel,
    ) {
        suspend fun load(scope: CoroutineScope) {
            // Only the first Upcoming entry is reworked; because the rebuild below filters out
            // every Upcoming entry, any later Upcoming entries do not reappear.
            val upcoming = states.firstOrNull { it is VouchersListData.Upcoming } as? VouchersListData.Upcoming
            val upcomingVouchers = upcoming?.vouchers
            if (upcoming == null || upcomingVouchers == null) {
                // With no Upcoming entry, or no vouchers in it, the states are published in their
                // given order.
                viewModel.mutableState.update { it.copy(data = states.toImmutableList()) }
            } else {
                val remaining = states.filterNot { it is VouchersListData.Upcoming }
                val updatedVouchers = ArrayList<Voucher>(upcomingVouchers.size)
                for (voucher in upcomingVouchers) {
                    val activity = voucher.upcomingActivity
                    // Vouchers without an upcoming activity pass through unchanged.
                    if (activity == null) {
                        updatedVouchers += voucher
                        continue
                    }
                    val coordinates = activity.partner.id.coordinates
                    // Title and filters are read from the current cross-sell config on each pass,
                    // so a null config or carousel leaves title null and turns cross-sell off.
                    val title = viewModel.mutableState.value.crossSellState.config?.carouselComponent?.title
                    val filters = viewModel.mutableState.value.crossSellState.config?.carouselComponent?.filters?.filters
                    // Cross-sell is turned off, with no loading indicator, unless the activity is
                    // flagged available and partner coordinates and a carousel title both exist; a
                    // null availability counts as not available.
                    if (activity.isCrossSellAvailable != true || coordinates == null || title == null) {
                        updatedVouchers += voucher.copy(
                            upcomingActivity = activity.copy(
                                isCrossSellEnabled = false,
                                isCrossSellTopExperiencesLoading = false
                            )
                        )
                        continue
                    }
                    // The fetch runs in its own coroutine so the loop does not wait for it. Its
                    // result reaches state later through updateCrossSellState, keyed by voucher
                    // code; the success branch uses the code carried in the result.
                    scope.launch {
                        val config = viewModel.topExperiencesConfig(voucher, coordinates, title, filters)
                        when (val result = viewModel.topExperiencesUseCase.execute(config)) {
                            is ResultState.Success -> viewModel.updateCrossSellState(
                                products = result.data.products,
                                voucherCode = result.data.voucherCode
                            )
                            is ResultState.Error -> viewModel.updateCrossSellState(
                                voucherCode = voucher.code,
                                isLoading = false
                            )
                        }
                    }
                    // Eligible vouchers are marked enabled and loading right away, before the
                    // launched fetch finishes.
                    updatedVouchers += voucher.copy(
                        upcomingActivity = activity.copy(
                            isCrossSellEnabled = true,
                            isCrossSellTopExperiencesLoading = true
                        )
                    )
                }
                val updatedUpcoming = upcoming.copy(vouchers = updatedVouchers.toImmutableList())
                // The updated Upcoming entry goes first, followed by the others in their original
                // order; for example [Past, Upcoming] becomes [Upcoming', Past].
                val newData = remaining.toMutableList().also { it.add(0, updatedUpcoming) }
                viewModel.mutableState.update { it.copy(data = newData.toImmutableList()) }
            }
            // Cleared once the list is published, even while launched fetches may still be
            // running.
            viewModel.crossSellLoading.value = false
        }
    }

    private class PopularCategoryNavigator(
        private val viewModel: VouchersListViewModel,
        private val voucher: Voucher,
        private val crossSellFilter: CrossSellFilter,
        private val coordinates: Coordinates2,
        private val title: String,
        private val category: Category2,
    ) {
        /**
         * Calls deleteVoucher, then builds a product list config from the filter, coordinates,
         * title and category text. It applies that config as a stay-universe voucher list starting
         * at the booking's dateFrom, which is null when there is no upcoming booking.
         * popularLoading is cleared only after both suspend calls return.
         */
        suspend operator fun invoke() {
            viewModel.deleteVoucherUseCase.deleteVoucher(voucher.code)
            val updatedConfig = viewModel.createProductListConfig(
                crossSellFilter,
                coordinates,
                title,
                category.textValue,
            )
            viewModel.productConfigUpdater.updateConfig(
                updatedConfig,
                isVoucherList = true,
                isStayUniverse = true,
                dateFrom = voucher.upcomingActivity?.booking?.dateFrom
            )
            viewModel.popularLoading.value = false
        }
    }

    private class VoucherClickHandler(
        private val voucher: Voucher,
        private val savedViewModel: VouchersListViewModel,
    ) {
        suspend operator fun invoke() {
            // A usable voucher short-circuits everything else: it gets no tracking event and no
            // landing choice.
            if (voucher.canBeUsed()) {
                savedViewModel.deleteVoucherUseCase.deleteVoucher(voucher.code)
                savedViewModel.handleUsableVoucher(voucher)
                return
            }
            // Vouchers that can be neither used nor booked, or that have no product, are ignored
            // without calling deleteVoucher.
            if (!voucher.canBeBooked()) return

            val product = voucher.product ?: return

            savedViewModel.eventTracker.track(
                FindExperienceClicked(
                    productId = product.id,
                    event = AnalyticsScreen.HOMEPAGE
                )
            )

            // Called after tracking and before the landing choice.
            savedViewModel.deleteVoucherUseCase.deleteVoucher(voucher.code)

            val isStay = savedViewModel.isStayUniverse(product.universeCode)
            val isStayLandingPageFeature = savedViewModel.featureToggle.isEnabled(
                FeatureToggle.VOUCHER_STAY_LANDING_FEATURE
            )
            val isRaldeTiaLandingPageFeature = savedViewModel.featureToggle.isEnabled(
                FeatureToggle.VOUCHER_NON_STAY_LANDING_FEATURE
            )
            val shouldFilter = savedViewModel.voucherFilter.invoke(voucher)

            // Branch order sets priority. An isOpp product goes to terms even when it would be
            // filtered, and the filter check comes before any landing choice, so a filtered
            // RaldeTia product goes to handleFilteredVoucher. RaldeTia products never reach the
            // stay branch.
            when {
                product.isOpp.orFalse() ->
                    savedViewModel.navigation.emit(VoucherNavigation.GoToTerms)

                shouldFilter ->
                    savedViewModel.handleFilteredVoucher()

                product.isRaldeTia() && isRaldeTiaLandingPageFeature ->
                    savedViewModel.openLanding(voucher)

                product.isRaldeTia() ->
                    savedViewModel.openRaldeTiaLanding()

                isStay && isStayLandingPageFeature ->
                    savedViewModel.openLanding(voucher)

                else ->
                    savedViewModel.openDefaultLanding()
            }
        }
    }

    /**
     * The key is the upcoming booking's dateFrom, or null when there is no upcoming activity or
     * booking.
     */
    private object VoucherAmountSelector : (Voucher) -> Comparable<*>? {
        override fun invoke(voucher: Voucher): Comparable<*>? = voucher.upcomingActivity?.booking?.dateFrom
    }

    /**
     * The key is the expiration date.
     */
    private object VoucherNameSelector : (Voucher) -> Comparable<*>? {
        override fun invoke(voucher: Voucher): Comparable<*>? = voucher.expirationDate
    }

    /**
     * The key is the product name, or null when the voucher has no product.
     */
    private object VoucherExpiryKeySelector : (Voucher) -> Comparable<*>? {
        override fun invoke(voucher: Voucher): Comparable<*>? = voucher.product?.name
    }
}
