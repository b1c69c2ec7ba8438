/*
 * Holds an immutable snapshot of the partner calendar screen; its defaults describe the first,
 * still-loading render.
 */
package partner.calendar

import app.place.DateRange
import calendar.CalendarItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList

/**
 * melveTo, totalPrice and bottomBanner hold already-formatted values, such as those built by
 * AvailabilityCalculator.
 */
data class PartnerCalendarState(
    val isLoading: Boolean = true,
    val errorOccurred: Boolean = false,
    val selectedDateRange: DateRange? = null,
    val includedNights: Int = 0,
    val melveTo: String = "",
    val availability: ImmutableList<CalendarItem> = persistentListOf(),
    val showPriceBreakdownButton: Boolean = false,
    val totalPrice: String = "0.00 €",
    val canApplySelectedDate: Boolean = false,
    val bottomBanner: CalendarBanner? = null,
    val showDefaultBottomBanner: Boolean = false,
    val showSelectEndDateBanner: Boolean = false,
    val fatalErrorTitle: String? = null,
    val fatalErrorDescription: String? = null,
)
