/*
 * Carries product, voucher, optional person count, search criteria and optional filters, with no
 * page or sort fields.
 */
package activity.model

import app.booking.filter.BookingActivitySelectedFilter
import app.search2.BookingSearchCriteria

data class FetchMapActivitiesParams(
	val productId: String,
	val voucherId: String,
	val personCount: String?,
	val searchCriteria: BookingSearchCriteria,
	val filters: List<BookingActivitySelectedFilter>?
)
