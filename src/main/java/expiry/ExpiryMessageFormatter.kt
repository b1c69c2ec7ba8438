/*
 * Turns an expiry date into an hourglass icon and a localized "expires in" message, both measured
 * from one moment captured when the formatter is built. hourglassStep compares a date against
 * fixed month offsets from that day. formatExpiry splits the remaining time into unit counts,
 * buildMessage picks the largest nonzero unit, and the per-unit helpers choose a singular or
 * plural string resource and fill in its counts. Because the reference moment never refreshes, a
 * formatter kept alive for long reports times from its creation, not from the call.
 */
package expiry

import android.content.Context
import org.threeten.bp.temporal.ChronoUnit
import resources.R
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import app.util.replaceKeyValues
import app.util.timeBetween

class ExpiryMessageFormatter {

    private val dateTime = LocalDateTime.now()
    /**
     * Day part of the same instant, used only by the icon thresholds.
     */
    private val date: LocalDate = dateTime.toLocalDate()

    /**
     * Tests thresholds from the farthest (24 months) down to the nearest (3 months), so the first
     * strict isAfter match wins, and an expiry exactly on a threshold falls to the next step. For
     * example, 18 months out is not after 21 months but is after 15, giving step 3. Dates within
     * three months, today or in the past give step 7.
     */
    fun hourglassStep(expirationDate: LocalDate): Int = when {
        expirationDate.isAfter(dateAfterTwoYears()) -> R.drawable.ic_hourglass_step_1
        expirationDate.isAfter(dateAfterYearAndNineMonths()) -> R.drawable.ic_hourglass_step_2
        expirationDate.isAfter(dateAfterYearAndThreeMonths()) -> R.drawable.ic_hourglass_step_3
        expirationDate.isAfter(dateAfterOneYear()) -> R.drawable.ic_hourglass_step_4
        expirationDate.isAfter(dateAfterNineMonths()) -> R.drawable.ic_hourglass_step_5
        expirationDate.isAfter(dateAfterThreeMonths()) -> R.drawable.ic_hourglass_step_6
        else -> R.drawable.ic_hourglass_step_7
    }

    fun formatExpiry(context: Context, expiryDate: LocalDateTime): String {
        // Splits the remaining time into whole years, months, weeks, days, hours and minutes
        val firstMark = dateTime
        val years = firstMark.timeBetween(expiryDate, ChronoUnit.YEARS)
        // Each mark advances by the count just taken, so the next, smaller unit measures only what
        // remains; reordering these steps would count the same span twice.
        val secondMark = firstMark.plusYears(years)
        val months = secondMark.timeBetween(expiryDate, ChronoUnit.MONTHS)
        val thirdMark = secondMark.plusMonths(months)
        val weeks = thirdMark.timeBetween(expiryDate, ChronoUnit.WEEKS)
        val fourthMark = thirdMark.plusWeeks(weeks)
        val days = fourthMark.timeBetween(expiryDate, ChronoUnit.DAYS)
        val fifthMark = fourthMark.plusDays(days)
        val hours = fifthMark.timeBetween(expiryDate, ChronoUnit.HOURS)
        val sixthMark = fifthMark.plusHours(hours)
        val minutes = sixthMark.timeBetween(expiryDate, ChronoUnit.MINUTES)

        return buildMessage(context, years, months, weeks, days, hours, minutes)
    }

    private fun buildMessage(
        context: Context,
        years: Long,
        months: Long,
        weeks: Long,
        days: Long,
        hours: Long,
        minutes: Long
    ): String {
        // Uses only the largest nonzero unit and the one below it, dropping the rest; for 1 year,
        // 2 months, 1 week and 3 days the result comes from yearMessage(1, 2). When every count is
        // zero or below, a hyphen string is returned.
        return when {
            years > 0 -> yearMessage(context, years, months)
            months > 0 -> monthMessage(context, months, weeks)
            weeks > 0 -> weekMessage(context, weeks, days)
            days > 0 -> dayMessage(context, days)
            hours > 0 -> hourMessage(context, hours, minutes)
            // With zero hours, hourMessage falls through to its minute-only branches.
            minutes > 0 -> hourMessage(context, hours, minutes)
            else -> context.getString(R.string.hyphen)
        }
    }

    /**
     * Called only with days above zero, and no smaller unit is shown.
     */
    private fun dayMessage(context: Context, days: Long): String {
        return if (days == 1L) {
            context.getString(R.string.hourglass_message_expire_in_day)
        } else {
            context.getString(R.string.hourglass_message_expire_in_days).replaceKeyValues(
                "days" to days.toString()
            )
        }
    }

    private fun hourMessage(context: Context, hours: Long, minutes: Long): String {
        return when {
            hours > 1 && minutes == 0L -> context.getString(R.string.hourglass_message_expire_in_hours)
                .replaceKeyValues(
                    "hours" to hours.toString()
                )

            // The single-minute template receives only the hours count.
            hours > 1 && minutes == 1L -> context.getString(R.string.hourglass_message_expire_in_hours_minute)
                .replaceKeyValues(
                    "hours" to hours.toString()
                )

            hours > 1 -> context.getString(R.string.hourglass_message_expire_in_hours_minutes).replaceKeyValues(
                "hours" to hours.toString(),
                "minutes" to minutes.toString()
            )

            hours == 1L && minutes == 0L -> context.getString(R.string.hourglass_message_expire_in_hour)
            hours == 1L && minutes == 1L -> context.getString(R.string.hourglass_message_expire_in_hour_minute)
            hours == 1L -> context.getString(R.string.hourglass_message_expire_in_hour_minutes).replaceKeyValues(
                "minutes" to minutes.toString()
            )

            // Reached only when hours is zero, since buildMessage routes every positive hour count
            // into the branches above.
            minutes == 1L -> context.getString(R.string.hourglass_message_expire_in_minute)
            else -> {
                context.getString(R.string.hourglass_message_expire_in_minutes).replaceKeyValues(
                    "minutes" to minutes.toString()
                )
            }
        }
    }

    /**
     * Callers pass weeks above zero; the else branch covers one week with zero extra days.
     */
    private fun weekMessage(context: Context, weeks: Long, days: Long): String {
        return when {
            weeks > 1 && days > 1 -> context.getString(R.string.hourglass_message_expire_in_weeks_days)
                .replaceKeyValues(
                    "weeks" to weeks.toString(),
                    "days" to days.toString()
                )

            weeks > 1 && days == 1L -> context.getString(R.string.hourglass_message_expire_in_weeks_day)
                .replaceKeyValues(
                    "weeks" to weeks.toString()
                )

            weeks > 1 && days == 0L -> context.getString(R.string.hourglass_message_expire_in_weeks).replaceKeyValues(
                "weeks" to weeks.toString()
            )

            weeks == 1L && days > 1 -> context.getString(R.string.hourglass_message_expire_in_week_days)
                .replaceKeyValues(
                    "days" to days.toString()
                )

            weeks == 1L && days == 1L -> {
                context.getString(R.string.hourglass_message_expire_in_week_day)
            }
            else -> context.getString(R.string.hourglass_message_expire_in_week)
        }
    }

    /**
     * Mirrors weekMessage one unit up: weeks is the secondary count, and the else branch covers
     * one month with zero weeks.
     */
    private fun monthMessage(context: Context, months: Long, weeks: Long): String {
        return when {
            months > 1 && weeks > 1 -> context.getString(R.string.hourglass_message_expire_in_months_weeks)
                .replaceKeyValues(
                    "months" to months.toString(),
                    "weeks" to weeks.toString()
                )

            months > 1 && weeks == 1L -> context.getString(R.string.hourglass_message_expire_in_months_week)
                .replaceKeyValues(
                    "months" to months.toString()
                )

            months > 1 && weeks == 0L -> context.getString(R.string.hourglass_message_expire_in_months)
                .replaceKeyValues(
                    "months" to months.toString()
                )

            months == 1L && weeks > 1 -> context.getString(R.string.hourglass_message_expire_in_month_weeks)
                .replaceKeyValues("weeks" to weeks.toString())

            months == 1L && weeks == 1L -> context.getString(R.string.hourglass_message_expire_in_month_week)
            else -> context.getString(R.string.hourglass_message_expire_in_month)
        }
    }

    /**
     * From two years on, only the year count is shown and months are ignored; a single year adds
     * months, and the else branch covers one year with zero months.
     */
    private fun yearMessage(context: Context, years: Long, months: Long): String = when {
        years >= 2 -> context.getString(R.string.hourglass_message_expire_in_years).replaceKeyValues(
            "years" to years.toString()
        )

        years == 1L && months > 1 -> context.getString(R.string.hourglass_message_expire_in_year_months)
            .replaceKeyValues("months" to months.toString())

        years == 1L && months == 1L -> context.getString(R.string.hourglass_message_expire_in_year_month)
        else -> context.getString(R.string.hourglass_message_expire_in_year)
    }


    /**
     * These six offsets give the hourglassStep boundaries at 12, 15, 21, 24, 9 and 3 months from
     * the captured day; each is recomputed per call.
     */
    private fun dateAfterOneYear(): LocalDate = date.plusYears(1)
    private fun dateAfterYearAndThreeMonths(): LocalDate = date.plusYears(1).plusMonths(3)
    private fun dateAfterYearAndNineMonths(): LocalDate = date.plusYears(1).plusMonths(9)
    private fun dateAfterTwoYears(): LocalDate = date.plusYears(2)
    private fun dateAfterNineMonths(): LocalDate = date.plusMonths(9)
    private fun dateAfterThreeMonths(): LocalDate = date.plusMonths(3)
}
