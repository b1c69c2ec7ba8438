package partner.calendar

import activity.model.Activity2
import activity.model2.ActivityAvailabilityItem
import activity.model2.ActivityAvailabilityItem.Status2
import app.place.DateRange
import app.place.Price2
import app.resources2.StringIds
import app.util.orDefault
import app.util.orFalse
import app.util.replaceKeyValue
import app.util.takeIfTrue
import locale2.LanguageManager
import slot.ServiceSlot

class AvailabilityCalculator(
    private val languageManagerLegacy: LanguageManager,
) {

    fun resolveStatus(dateRange: DateRange?, availability: List<ActivityAvailabilityItem>): ServiceSlot? {
        if (dateRange == null || availability.isEmpty()) return null

        // With an inclusive end the last date is appended again, which does not change a
        // membership or all-dates test.
        val dates = if (dateRange.isEndInclusive) {
            dateRange.dates + dateRange.dates.last()
        } else {
            dateRange.dates
        }
        return availability
            .filter { it.date in dates }
            .mapNotNull { it.status }
            .run {
                // Null when no selected date has a known status, so no banner is shown.
                if (isEmpty()) null
                else when {
                    contains(Status2.Unavailable) -> ServiceSlot.Unavailable
                    contains(Status2.Provisional) -> ServiceSlot.Provisional
                    else -> ServiceSlot.Instant
                }
            }
    }

    fun formatMelveTo(dateRange: DateRange?, duration: Int): String {
        if (dateRange == null) return ""
        return dateRange.melveTo(duration).toString()
    }

    fun createBanner(
        dateRange: DateRange?,
        availabilityItems: List<ActivityAvailabilityItem>,
    ): CalendarBanner? {
        if (dateRange == null || dateRange.isIncomplete) return null

        // No banner when no availability entry matches the range.
        val serviceSlot = resolveStatus(dateRange, availabilityItems) ?: return null

        return when (serviceSlot) {
            ServiceSlot.Instant -> CalendarBanner.InstantBooking { context ->
                context.getString(StringIds.upsell_popover_confirmed_status_date_message)
                    .replaceKeyValue("start_date", dateRange.startDateText(languageManagerLegacy.currentLocale()))
                    .replaceKeyValue("end_date", dateRange.endDateText(languageManagerLegacy.currentLocale()))
            }

            ServiceSlot.Provisional -> CalendarBanner.Provisional { context ->
                context.getString(StringIds.upsell_popover_pending_status_date_message)
                    .replaceKeyValue("start_date", dateRange.startDateText(languageManagerLegacy.currentLocale()))
                    .replaceKeyValue("end_date", dateRange.endDateText(languageManagerLegacy.currentLocale()))
            }

            ServiceSlot.Unavailable -> CalendarBanner.Unavailable { context ->
                context.getString(StringIds.popover_multiple_date_unavailable_message)
            }
        }
    }

    fun calculateTotalPrice(dateRange: DateRange?, activity: Activity2.DetailedActivity): Price2 {
        if (dateRange == null || dateRange.isIncomplete) return activity.price

        val dates = dateRange.dates
        val lastIndex = dates.lastIndex

        // Skips the first duration nights, which the base price covers, and the last date. With
        // duration 2 and 5 dates, only indexes 2 and 3 are charged.
        return dates
            .filterIndexed { index, _ -> index >= activity.duration && index != lastIndex }
            .mapNotNull { date ->
                activity.availability.items.find { it.date == date }
                    ?.let { (it.isBookable && it.price.isFree()).takeIfTrue(it.price) }
            }
            .reduceOrNull(Price2::plus)
            .orDefault(Price2(amount = activity.price.amount))
            .plus(activity.price)
    }

    fun isFullyAvailable(dateRange: DateRange?, availability: List<ActivityAvailabilityItem>): Boolean {
        if (dateRange == null || dateRange.isIncomplete) return false

        val dates = if (dateRange.isEndInclusive) {
            dateRange.dates + dateRange.dates.last()
        } else {
            dateRange.dates
        }
        // A date missing from the availability list counts as not bookable, so the result is
        // false.
        return dates.all { date ->
            availability.find { it.date == date }
                ?.isBookable
                .orFalse()
        }
    }

}
