package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.place.Price2
import app.tracking3.TrackingEvent
import booking2.BookingType
import org.threeten.bp.LocalDate

/**
 * Price-breakdown tap event; the parameter map is built once, from the constructor values, when
 * the event is created. The SBX plus flag is "true" only when plusBoxId has non-whitespace text,
 * else "false", so null and blank ids report the same. Both prices go through toPriceLegacy() and
 * priceRange(), so a bucket is sent rather than the exact figure; a null price skips toPriceLegacy() and
 * goes to priceRange() as null. The screen defaults to the upsell activity details screen.
 */
data class ActivityPriceBreakdown(
    val productId: String?,
    val activityId: String?,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val includedNights: Int?,
    val melveTo: Int?,
    val price: Price2?,
    val plusBoxId: String?,
    val plusPrice: Price2?,
    val bookingType: BookingType?,
    val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
) : TrackingEvent(
    trackingScreen = trackingScreen,
    eventCategory = "Price Breakdown",
    eventTrigger = "price_breakdown_tapped",
    eventAction = "Price Breakdown - tap",
    eventLabel = "Price Breakdown Displayed",
    extraParameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to valueOrNotAvailable(activityId),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(arrivalDateString(startDate)),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to valueOrNotAvailable(arrivalDateString(endDate)),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to valueOrNotAvailable(includedNights
            .toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to valueOrNotAvailable(melveTo
            .toString()),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS_PRICE_RANGE.parameterName to valueOrNotAvailable(priceRange(price
            ?.toPriceLegacy())),
        AnalyticsParameter.PRODUCT_ACTIVITY_SBX_PLUS_INCLUDED_NIGHTS.parameterName to
            valueOrNotAvailable((!plusBoxId.isNullOrBlank()).toString()),
        AnalyticsParameter.PRODUCT_ACTIVITY_SBX_PLUS_BOX_ID.parameterName to valueOrNotAvailable(plusBoxId),
        AnalyticsParameter.PRODUCT_ACTIVITY_SBX_PLUS_PRICE_RANGE.parameterName to valueOrNotAvailable(priceRange(plusPrice
            ?.toPriceLegacy())),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to valueOrNotAvailable(bookingType
            ?.value)
    )
)
