/*
 * Builds the flat string map of analytics parameters for one event. It combines category, action,
 * label, trigger and page title with optional session, user and extra maps. Companion helpers turn
 * prices, booleans, availability states and dates into label strings, and give "N/A" when input is
 * missing. Each read of parameters builds a new map from the current state, so session and user
 * maps must be set before it is read.
 */
package app.tracking3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import com.norvino.beneficiary.domain.legacy.model.DateAvailability.AvailabilityStatus
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

private const val NOT_AVAILABLE = "N/A"

/**
 * Use to create and track an event. Standard usage is to create a new TrackingEvent instance with the adequate params
 * and pass it to the track method of the TrackingController.
 */
open class TrackingEvent(private val trackingScreen: AnalyticsScreen? = null,
                    private val eventCategory: String,
                    val eventTrigger: String,
                    private val eventAction: String? = null,
                    private val eventLabel: String? = null,
                    private val extraParameters: Map<String, String>? = null) {

    companion object {
        /**
         * Returns a string value representing the [price] passed in parameter
         */
        fun priceRange(price: PriceLegacy?): String {

            // A missing price becomes -1, which fails every bucket and falls through to N/A.
            val amount = price?.amount ?: BigDecimal.valueOf(-1)

            // Each bucket has an inclusive lower bound and an exclusive upper bound. For example,
            // 50.5 gives "0-50", 100.99 gives "51-100" and exactly 499 gives "499+".
            return when {
                amount >= BigDecimal.ZERO && amount < BigDecimal.valueOf(51) -> "0-50"
                amount >= BigDecimal.valueOf(51) && amount < BigDecimal.valueOf(101) -> "51-100"
                amount >= BigDecimal.valueOf(101) && amount < BigDecimal.valueOf(151) -> "101-150"
                amount >= BigDecimal.valueOf(151) && amount < BigDecimal.valueOf(201) -> "151-200"
                amount >= BigDecimal.valueOf(201) && amount < BigDecimal.valueOf(301) -> "201-300"
                amount >= BigDecimal.valueOf(301) && amount < BigDecimal.valueOf(499) -> "301-499"
                amount >= BigDecimal.valueOf(499) -> "499+"
                else -> NOT_AVAILABLE
            }
        }

        /**
         * Null maps to N/A; true and false map to fixed labels that never need the blank fallback.
         */
        fun tapOutsideLabel(tapOutsideToClose: Boolean?): String = valueOrNotAvailable(when {
            tapOutsideToClose == true -> "tap outside"
            tapOutsideToClose == false -> "select button"
            else -> NOT_AVAILABLE
        })

        fun availabilityLabel(availability: AvailabilityStatus?): String = when (availability) {
            AvailabilityStatus.AVAILABLE -> "available"
            AvailabilityStatus.PROVISIONAL -> "provisional"
            AvailabilityStatus.UNAVAILABLE -> "unavailable"
            else -> NOT_AVAILABLE
        }

        fun arrivalDateString(arrivalDate: LocalDate?) = arrivalDate?.format(DateTimeFormatter.ISO_LOCAL_DATE)
                ?: NOT_AVAILABLE

        /**
         * ISO_LOCAL_DATE keeps only the year-month-day part, so the time of day is dropped.
         */
        fun arrivalDateTimeString(arrivalDate: LocalDateTime?) = arrivalDate?.format(DateTimeFormatter.ISO_LOCAL_DATE)
                ?: NOT_AVAILABLE

        fun melveToBannerLabel(fromMelveToBanner: Boolean?) = valueOrNotAvailable(when {
            fromMelveToBanner == true -> "extra night banner"
            fromMelveToBanner == false -> "date selection area"
            else -> NOT_AVAILABLE
        })

        /**
         * Null, empty and whitespace-only strings all become N/A.
         */
        fun valueOrNotAvailable(value: String?) = if (value.isNullOrBlank()) NOT_AVAILABLE else value
    }

    /**
     * Falls back to N/A when the event was created without a screen.
     */
    val pageTitle: String
        get() = trackingScreen?.analyticsDesignation ?: NOT_AVAILABLE

    /**
     * Mutable so shared parameters can be attached after construction; null adds nothing.
     */
    var sessionParameters : HashMap<String, String>? = null
    var userParameters : HashMap<String, String>? = null


    val parameters: HashMap<String, String>
        get() {

        // Action and label default to the category when they are not given.
        val params = hashMapOf(
            AnalyticsParameter.EVENT_CATEGORY.parameterName to eventCategory,
            AnalyticsParameter.EVENT_ACTION.parameterName to (eventAction ?: eventCategory),
            AnalyticsParameter.EVENT_LABEL.parameterName to (eventLabel ?: eventCategory),
            AnalyticsParameter.EVENT_TRIGGER.parameterName to eventTrigger,
            AnalyticsParameter.PAGE_TITLE.parameterName to pageTitle)

        // Later puts overwrite matching keys. Extra parameters therefore win over user ones, user
        // over session, and session over the base entries.
        sessionParameters?.let {
            params.putAll(it)
        }

        userParameters?.let {
            params.putAll(it)
        }

        extraParameters?.let {
            params.putAll(it)
        }

        return params
    }
}
