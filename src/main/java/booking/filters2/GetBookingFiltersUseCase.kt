/*
 * Builds the booking activity filters for the selected voucher's product, split into view-level
 * selections (sort and Tripadvisor rating) and feature filters fetched from the repository.
 * getFilters first resolves the selected voucher and its product, and fails with a logged
 * non-fatal error if either is missing. It then adds the sort and rating selections according to
 * the activity type and a feature toggle. Unless the product is multithematic, feature filters
 * come from a review fetch chosen by activity type; the person-count filter is reshaped into a
 * group filter and the rest are wrapped as generic selections.
 */
package booking.filters2

import app.booking.filter.BookingActivityFilter
import app.booking.filter.BookingActivityRatingFilterOption
import app.booking.filter.BookingActivitySortFilterOption
import app.booking.filter.BookingFilterSelection
import app.place.Theme
import app.util.ResultState
import app.util.asListOrEmpty
import app.util.toDomainError
import app.vouchers.VouchersRepository
import api.errors.DetailedError
import booking.filters3.BookingFilters
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import callback.LogNonFatal
import booking.list.BookingRepository as BookingActivitiesRepository

class GetBookingFiltersUseCase(
    private val bookingFiltersRepository: BookingRepository,
    private val vouchersRepository: VouchersRepository,
    private val logNonFatalUseCase: LogNonFatal,
    private val tripAdvisorRepository: BookingActivitiesRepository,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val checkTripAdvisorImageUrls: CheckTripAdvisorImageUrls
) {

    /**
     * Returns an error state only when the voucher or its product is missing; a failed feature
     * filter fetch is carried inside the returned BookingFilters instead.
     */
    suspend fun getFilters(activityType: ActivityType): ResultState<BookingFilters> {
        val voucher = vouchersRepository.getSelectedVoucher()
        if (voucher == null) {
            logNonFatalUseCase(DetailedError(
                DetailedError.ErrorType.APP,
                title = "Failed to load booking activities filters",
                message = "There is no voucher selected"
            ))
            return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())
        }
        val product = voucher.product
        if (product == null) {
            logNonFatalUseCase(DetailedError(
                DetailedError.ErrorType.APP,
                title = "Failed to load booking activities filters",
                message = "There is no product for selected voucher[${voucher.code}]"
            ))
            return ResultState.Error(reason = VoucherProductNotFoundException().toDomainError())
        }
        val universeCode = product.universe?.code.orEmpty()
        val filters = mutableListOf<BookingFilterSelection>()
        val checkTripAdvisorToggle = featureToggleUseCase.isEnabledSuspend(FeatureToggle.TRIP_ADVISOR_TOGGLE)
        if (activityType == ActivityType.List) {
            val sortFilter = getSortFilter(product.id, universeCode, activityType.type)
            filters.addAll(sortFilter)
        }
        if (checkTripAdvisorToggle) {
            val tripAdvisorFilter = getTripAdvisorFilter(product.id, universeCode, activityType.type)
            val isValid = checkTripAdvisorImageUrls.checkImageUrls(tripAdvisorFilter)
            // The rating filter is added only if every image check result is true; an empty result
            // also passes, because all on an empty collection is true.
            if (isValid.all { it }) {
                filters.addAll(tripAdvisorFilter)
            }
        }
        // Multithematic products get no feature filters and no review fetch; the inner state is a
        // success with an empty list.
        if (product.universe?.code.orEmpty() == Theme.MULTITHEMATIC.code) {
            return ResultState.Success(BookingFilters(filters, ResultState.Success(emptyList())))
        }
        // List views fetch reviews and Map views fetch Tripadvisor reviews. On error, any data the
        // error carries is kept together with its reason, so partial filters survive.
        val (featureFilters, error) = when(val r = when (activityType) {
            ActivityType.List -> bookingFiltersRepository.fetchReviews(product.id, universeCode)
            ActivityType.Map -> bookingFiltersRepository.fetchTripAdvisorReviews(product.id, universeCode)
        }) {
            is ResultState.Error -> r.data.orEmpty() to r.reason
            is ResultState.Success -> r.data to null
        }
        val personCountFilter = featureFilters.firstOrNull { filter -> filter.name == "person_count" }
        val personCountFilters = personCountFilter.asListOrEmpty()
        val groupFilters = personCountFilters.map { filter -> toGroupFilter(filter) }
        // Person filters are kept only if there is exactly one group filter and it has at least
        // two options. Example: options 1, 2 and 5 filter to 1 and 2 and are kept; options 1 and 5
        // leave only 1, toGroupFilter clears it, and the filter is dropped.
        val personFilters = if (groupFilters.size != 1 || groupFilters.first().filter.options.size <= 1) {
            emptyList()
        }
        else {
            groupFilters
        }
        val groupSelectionType = featureFilters.filter { filter -> filter.name != "person_count" }
            .map { filter -> BookingFilterSelection.Generic(filter) }

        // The person-count selection, when present, comes before the generic ones, which keep the
        // repository's order.
        val mergedFilters = personFilters + groupSelectionType

        // The inner state mirrors the fetch: an Error still holds the merged filters, so callers
        // can show them along with the reason.
        return ResultState.Success(BookingFilters(
            filters, when {
                error == null -> ResultState.Success(mergedFilters)
                else -> ResultState.Error(mergedFilters, error)
            }
        ))
    }

    /**
     * Wraps the view URL response into a single sort selection; only called for the List activity
     * type.
     */
    private suspend fun getSortFilter(productId: String, universeCode: String, viewType: String): List<BookingFilterSelection> {
        val response = bookingFiltersRepository.fetchViewUrl(productId, universeCode, viewType)
        return listOf(
            BookingFilterSelection.Sort(
                id = "sort",
                options = BookingActivitySortFilterOption.createOptions(response)
            )
        )
    }

    private suspend fun getTripAdvisorFilter(productId: String, universeCode: String, viewType: String): List<BookingFilterSelection> {
        // The three rating icons come from one Tripadvisor images fetch; without images the icons
        // are empty and the image check in getFilters drops the rating filter.
        val tripAdvisorConfig = tripAdvisorRepository.fetchRemoteConfig()
        // The view HTML response becomes the selected rating option.
        val response = bookingFiltersRepository.fetchViewHtml(productId, universeCode, viewType)
        return listOf(
            BookingFilterSelection.TripAdvisor(
                id = "trip_advisor",
                options = BookingActivityRatingFilterOption.buildOptions(
                    selectedOption = response,
                    fiveRatingIcon = tripAdvisorConfig?.tripAdvisorRating5.orEmpty(),
                    fourRatingIcon = tripAdvisorConfig?.tripAdvisorRating4.orEmpty(),
                    threeRatingIcon = tripAdvisorConfig?.tripAdvisorRating3.orEmpty()
                )
            )
        )
    }

    // Options are cleared when fewer than two allowed values remain
    private fun toGroupFilter(filter: BookingActivityFilter): BookingFilterSelection.PersonCount {
        // Values are compared as strings, so sorting orders them 1, 2, 3>.
        val filteredOptions = filter.options.filter { option -> filter2Names.contains(option.value) }
            .sortedBy { option -> option.value }
        return BookingFilterSelection.PersonCount(
            filter.copy(options = filteredOptions.takeIf { it.size > 1 } ?: emptyList())
        )
    }

    companion object {
        // Person count option values kept in the group filter
        private val filter2Names = listOf("1", "2", "3>")
    }

}
