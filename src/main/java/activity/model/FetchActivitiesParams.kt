/*
 * Bundles the page, page size, product, voucher, person count, search criteria, sort option and
 * optional filters into one value.
 */
package activity.model

import app.booking.filter.BookingActivitySelectedFilter
import app.search2.BookingSearchCriteria

data class FetchActivitiesParams(
	val page: Int,
	val pageSize: Int,
	val productId: String,
	val voucherId: String,
	val personCount: String?,
	val searchCriteria: BookingSearchCriteria,
	val sortOption: String,
	val filters: List<BookingActivitySelectedFilter>?
)
