package analytics3

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter
import app.analytics3.AnalyticsEvent.ValueFormatter.OrderType
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import app.place.Price
import ye0.e_2

/**
 * Each subclass fixes its screen and action and turns its optional arguments into a flat string
 * map of analytics properties.
 */
sealed class BookingScreenEvent(
    screen: String,
    action: String,
    properties: Map<String, String>
) : AnalyticsEvent(
    screen = screen,
    action = action,
    properties = properties
) {

    /**
     * Every argument defaults to null, and each null is passed to a ValueFormatter helper, so all
     * seven property keys are always present in the map.
     */
    class OrderConfirmedEvent(
        orderId: String? = null,
        orderValue: Price? = null,
        orderType: OrderType? = null,
        orderPayment: String? = null,
        orderCustomerId: String? = null,
        upcomingBooking: Boolean? = null,
        upcomingBookingDate: e_2? = null
    ) : BookingScreenEvent(
        screen = AnalyticsScreen.BUYER_SHOP_ORDER_CONFIRMED.analyticsDesignation,
        action = "Order Confirmation",
        properties = mapOf(
            "order.id" to ValueFormatter.orNa(orderId),
            "order.value" to ValueFormatter.formatDecimal(orderValue),
            "order.type" to ValueFormatter.formatOrderType(orderType),
            "order.payment" to ValueFormatter.orNa(orderPayment),
            "order.customerid" to ValueFormatter.orNa(orderCustomerId),
            "user.upcoming_booking" to ValueFormatter.formatBoolean(upcomingBooking),
            "user.upcoming_booking_date" to ValueFormatter.formatDateTime(upcomingBookingDate)
        )
    )

    /**
     * This event shares the order-confirmed screen designation but reports the screen-shown
     * action, and it carries only the order id and upcoming-booking fields.
     */
    class OrderScreenShownEvent(
        orderId: String? = null,
        upcomingBooking: Boolean? = null,
        upcomingBookingDate: e_2? = null
    ): BookingScreenEvent(
        screen = AnalyticsScreen.BUYER_SHOP_ORDER_CONFIRMED.analyticsDesignation,
        action = ScreenEventType.SCREEN_SHOWN.value,
        properties = mapOf(
            "order.id" to ValueFormatter.orNa(orderId),
            "user.upcoming_booking" to ValueFormatter.formatBoolean(upcomingBooking),
            "user.upcoming_booking_date" to ValueFormatter.formatDateTime(upcomingBookingDate)
        )
    )

}
