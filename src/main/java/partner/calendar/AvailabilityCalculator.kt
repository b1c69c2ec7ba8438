/*
 * Derives calendar UI values from a selected DateRange and per-date availability items.
 * resolveStatus merges the statuses of the dates in the range into one ServiceSlot, and
 * createBanner maps that slot to a CalendarBanner. calculateTotalPrice prices the range on top of
 * the base price, and isFullyAvailable checks that every date is bookable.
 */
package partner.calendar

import activity.model.Activity2
import activity.model2.ActivityAvailabilityItem
import activity.model2.ActivityAvailabilityItem.Status as Status2
import app.place.DateRange
import app.place.Price2
import app.resources2.StringIds
import app.util.orDefault
import app.util.orFalse
import app.util.replaceKeyValue
import app.util.takeIfTrue
import locale2.LanguageManager
import app.availability.ServiceSlot

class AvailabilityCalculator(
    private val languageManagerLegacy: LanguageManager,
) {

    /**
     * Returns null when no item inside the range carries a status, so callers can tell "no data"
     * apart from a real slot.
     */
    fun resolveStatus(dateRange: DateRange?, availability: List<ActivityAvailabilityItem>): ServiceSlot? {
        if (dateRange == null || availability.isEmpty()) return null

        val dates = dateRange.dates
        return availability
            .filter { it.date in dates }
            .mapNotNull { it.status }
            .run {
                if (isEmpty()) null
                else when {
                    // The worst status wins: [Available, Provisional] gives Provisional, and one
                    // Unavailable anywhere gives Unavailable. Any other status gives Available.
                    contains(Status2.Unavailable) -> ServiceSlot.Unavailable
                    contains(Status2.Provisional) -> ServiceSlot.Provisional
                    else -> ServiceSlot.Available
                }
            }
    }

    /**
     * Gives an empty string for a null range, otherwise the text of remainingDays(duration).
     */
    fun formatMelveTo(dateRange: DateRange?, duration: Int): String {
        if (dateRange == null) return ""
        return dateRange.remainingDays(duration).toString()
    }

    fun createBanner(
        dateRange: DateRange?,
        availabilityItems: List<ActivityAvailabilityItem>,
    ): CalendarBanner? {
        if (dateRange == null || dateRange.isUnspecified) return null

        val serviceSlot = resolveStatus(dateRange, availabilityItems) ?: return null

        return when (serviceSlot) {
            // Each lambda reads the locale and string only when it is called with a Context, not
            // when the banner is created. The start_date and end_date placeholders get the
            // formatted ends of the range.
            ServiceSlot.Available -> CalendarBanner.InstantBooking { context ->
                context.getString(StringIds.upsell_popover_confirmed_status_date_message)
                    .replaceKeyValue("start_date", dateRange.formatStart(languageManagerLegacy.getLocaleOrDefault()))
                    .replaceKeyValue("end_date", dateRange.formatEnd(languageManagerLegacy.getLocaleOrDefault()))
            }

            ServiceSlot.Provisional -> CalendarBanner.Provisional { context ->
                context.getString(StringIds.upsell_popover_pending_status_date_message)
                    .replaceKeyValue("start_date", dateRange.formatStart(languageManagerLegacy.getLocaleOrDefault()))
                    .replaceKeyValue("end_date", dateRange.formatEnd(languageManagerLegacy.getLocaleOrDefault()))
            }

            ServiceSlot.Unavailable -> CalendarBanner.Unavailable { context ->
                context.getString(StringIds.popover_multiple_date_unavailable_message)
            }
        }
    }

    fun calculateTotalPrice(dateRange: DateRange?, activity: Activity2.DetailedActivity): Price2 {
        if (dateRange == null || dateRange.isUnspecified) return activity.price

        val dates = dateRange.dates
        val lastIndex = dates.lastIndex

        // Only dates at index >= duration and before the last one add their price, and only when
        // their item is bookable and has a price. For 5 dates and duration 2, indices 2 and 3 are
        // charged but index 4 is not. If no date adds a price, the sum starts from a Price2 in the
        // base currency.
        return dates
            .filterIndexed { index, _ -> index >= activity.duration && index != lastIndex }
            .mapNotNull { date ->
                activity.availability.items.find { it.date == date }
                    ?.let { (it.isBookable() && it.price.hasValue()).takeIfTrue(it.price) }
            }
            .reduceOrNull(Price2::add)
            .orDefault(Price2(currencyCode = activity.price.currencyCode))
            .add(activity.price)
    }

    fun isFullyAvailable(dateRange: DateRange?, availability: List<ActivityAvailabilityItem>): Boolean {
        if (dateRange == null || dateRange.isUnspecified) return false

        val dates = dateRange.dates
        // A date with no matching item counts as not bookable. A specified range with no dates
        // gives true, because all is true on an empty list.
        return dates.all { date ->
            availability.find { it.date == date }
                ?.isBookable()
                .orFalse()
        }
    }

}
