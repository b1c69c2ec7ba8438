/*
 * Fetches map activities only when two feature toggles are enabled and the voucher and dates
 * qualify; otherwise it returns an error result. The query goes through FetchMapActivitiesUseCase2
 * with a callback that reads search status from BookingRepository by search ID, so the repository
 * supplies the Friday results.
 */
package booking.list

import api.errors.BaseError
import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState
import app.voucher3.VoucherProduct
import activity.model.Activity2
import activity.model.FetchMapActivitiesParams
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

/**
 * Fetches NorviNo Plus map activities from Friday when the feature toggles and the search criteria allow it.
 */
class FetchNorvinoPlusActivitiesUseCase(
    private val fetchMapActivitiesUseCase: FetchMapActivitiesUseCase2,
    private val bookingRepository: BookingRepository,
    private val featureToggleUseCase: FeatureToggleChecker
) {
    /**
     * Used as the lambda passed to fetchMapActivitiesUseCase; returns the search status for the
     * given ID as a map activity page.
     */
    private suspend fun fetchFromFriday(
        searchId: String
    ): ResultState<PagedResult<Activity2.MapActivity>> =
        bookingRepository.fetchSearchStatus(searchId)

    private fun isMapPlusActivitiesEnabled(): Boolean =
        featureToggleUseCase.isEnabled(FeatureToggle.MAP_PLUS_ACTIVITIES)

    private fun isNorvinoPlusEnabled() = featureToggleUseCase.isEnabled(FeatureToggle.NORVINO_PLUS_FEATURE)

    suspend fun fetchNorvinoPlusActivities(
        voucherId: String,
        productId: String,
        personCount: String,
        voucherType: VoucherProduct.Type,
        searchCriteria: BookingSearchCriteria
    ): ResultState<PagedResult<Activity2.MapActivity>> {
        // Map activities need a stay voucher and a specified date range; a null date range gives
        // false here.
        val requestMapActivities = voucherType != VoucherProduct.Type.NON_STAY
                && searchCriteria.dateRange?.isUnspecified == false

        // All three checks must hold; for example, a NON_STAY voucher takes the error branch even
        // with both toggles enabled.
        return if (isNorvinoPlusEnabled() && isMapPlusActivitiesEnabled() && requestMapActivities) {
            fetchMapActivitiesUseCase(
                params = FetchMapActivitiesParams(
                    productId = productId,
                    personCount = personCount,
                    voucherId = voucherId,
                    searchCriteria = searchCriteria,
                    filters = searchCriteria.filters
                )
            ) { record -> fetchFromFriday(record) }
        } else {
            // The error carries no data, only a BaseError message, so callers see a failure rather
            // than an empty list.
            ResultState.Error(
                null,
                BaseError("No conditions are met to get sbx plus on map")
            )
        }
    }

}
