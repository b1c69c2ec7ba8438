/*
 * Helpers that price and check availability of a detailed activity over a chosen date range.
 * computeActivityPrice sums the per-night prices for nights beyond the activity's own duration.
 * computeTotalPrice adds that sum to the base price. computeDateAvailability reduces the per-day
 * statuses in the range to one status.
 */
package app.availability

import activity.model2.ActivityAvailabilityItem
import activity.model.Activity2 as ActivityModel
import app.place.DateRange
import app.place.Price2 as PriceValue
import com.norvino.beneficiary.domain.legacy.model.DateAvailability

fun computeTotalPrice(
        dateRange: DateRange?,
        activity: ActivityModel.DetailedActivity
): PriceValue? {
    // A sum with no value is treated as absent, so the base price is returned alone.
    val total = computeActivityPrice(dateRange, activity)?.takeIf { it.hasValue() }
    val price = activity.price
    // Example: extra nights total 40 plus base price 100 gives 40.add(100); with no extras the
    // result is just activity.price.
    return total?.add(price) ?: price
}

fun computeActivityPrice(
        dateRange: DateRange?,
        activity: ActivityModel.DetailedActivity
): PriceValue? {
    // A missing range or a duration of zero or less means there are no extra nights to price.
    if (dateRange == null || activity.duration <= 0) return null
    // Skips the first `duration` days after the start and drops the last day; with start day 1,
    // end day 6 and duration 2, the range runs from day 3 to day 5.
    val range = DateRange(dateRange.start.plusDays(activity.duration.toLong()), dateRange.end.minusDays(1)).dates
    return activity.availability.items.filter { it.date in range }.mapNotNull {
        // Bookable days with a valued price use that price; all other days fall back to
        // extraNightPrice, and if that is null the day is dropped.
        if (it.isBookable() && it.price.hasValue()) it.price
        else activity.extraNightPrice
    }.reduceOrNull { acc, next -> acc.add(next) }
}

fun computeDateAvailability(
        dateRange: DateRange?,
        availability: List<ActivityAvailabilityItem>
): DateAvailability.AvailabilityStatus? {
    // A null range or empty availability list skips the check and returns null.
    if (dateRange != null && availability.isNotEmpty()) {

        val dates = dateRange.dates
        // Days outside the range are ignored, so a range with no matching items leaves statuses
        // empty and the result null.
        val selected = availability.filter { it.date in dates }
        val statuses = selected.map { it.status }

        // Without any known status the result stays null; otherwise unavailable beats provisional.
        if (statuses.any { it != null }) {
            return when {
                statuses.any { it == ActivityAvailabilityItem.Status.Unavailable } -> {
                    DateAvailability.AvailabilityStatus.UNAVAILABLE
                }
                statuses.any { it == ActivityAvailabilityItem.Status.Provisional } -> {
                    DateAvailability.AvailabilityStatus.PROVISIONAL
                }
                else -> {
                    DateAvailability.AvailabilityStatus.AVAILABLE
                }
            }
        }
    }
    return null
}
