package app.tracking.events3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.place.Price
import app.tracking3.TrackingEvent
import booking2.BookingType
import ye0.e_2

/**
 * Price-breakdown tap event; the parameter map is built once, from the constructor values, when
 * the event is created. The SBX plus flag is "true" only when plusBoxId has non-whitespace text,
 * else "false", so null and blank ids report the same. Both prices go through amount() and
 * priceRange(), so a bucket is sent rather than the exact figure; a null price skips amount() and
 * goes to priceRange() as null. The screen defaults to the upsell activity details screen.
 */
data class ActivityPriceBreakdown(
    val productId: String?,
    val activityId: String?,
    val startDate: e_2?,
    val endDate: e_2?,
    val includedNights: Int?,
    val melveTo: Int?,
    val price: Price?,
    val plusBoxId: String?,
    val plusPrice: Price?,
    val bookingType: BookingType?,
    override val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPSELL_ACTIVITY_DETAILS,
) : TrackingEvent(
    screen = trackingScreen,
    page = "Price Breakdown",
    halEvent = "price_breakdown_tapped",
    segmentEvent = "Price Breakdown - tap",
    appsFlyerEvent = "Price Breakdown Displayed",
    parameters = mapOf(
        AnalyticsParameter.PRODUCT_BOX_ID.parameterName to productId.orNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_ID.parameterName to activityId.orNotAvailable(),
        AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to startDate
            .arrivalDateString()
            .orNotAvailable(),
        AnalyticsParameter.PRODUCT_CHECKOUT_DATE.parameterName to endDate
            .arrivalDateString()
            .orNotAvailable(),
        AnalyticsParameter.PRODUCT_INCLUDED_NIGHTS.parameterName to includedNights
            .toString()
            .orNotAvailable(),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS.parameterName to melveTo
            .toString()
            .orNotAvailable(),
        AnalyticsParameter.PRODUCT_EXTRA_NIGHTS_PRICE_RANGE.parameterName to price
            ?.amount()
            .priceRange()
            .orNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_SBX_PLUS_INCLUDED_NIGHTS.parameterName to
            (!plusBoxId.isNullOrBlank()).toString().orNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_SBX_PLUS_BOX_ID.parameterName to plusBoxId.orNotAvailable(),
        AnalyticsParameter.PRODUCT_ACTIVITY_SBX_PLUS_PRICE_RANGE.parameterName to plusPrice
            ?.amount()
            .priceRange()
            .orNotAvailable(),
        AnalyticsParameter.PRODUCT_BOOKING_TYPE.parameterName to bookingType
            ?.value
            .orNotAvailable()
    )
)
