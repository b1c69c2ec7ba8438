/*
 * Defines the analytics events for the order-confirmed screen. Each subclass fixes its screen
 * designation and action and builds a string map of properties from nullable arguments. The
 * ValueFormatter extensions turn each argument into a string, and the map is passed to
 * AnalyticsEvent as extra.
 */
package analytics3

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.formatBoolean
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDateTime
import app.analytics3.AnalyticsEvent.ValueFormatter.formatDecimal
import app.analytics3.AnalyticsEvent.ValueFormatter.formatOrderType
import app.analytics3.AnalyticsEvent.ValueFormatter.orNa
import app.analytics3.AnalyticsEvent.ValueFormatter
import app.analytics3.AnalyticsEvent.ValueFormatter.OrderType
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType
import app.place.Price2
import org.threeten.bp.LocalDate

/**
 * The class is sealed, so the two nested classes are its only direct subclasses. Properties is
 * forwarded unchanged as AnalyticsEvent's extra.
 */
sealed class BookingScreenEvent(
    screen: String,
    action: String,
    properties: Map<String, String>
) : AnalyticsEvent(
    screen = screen,
    action = action,
    extra = properties
) {

    /**
     * Every argument defaults to null, so callers may leave out any field; each one still gets a
     * key, formatted by the helper that matches its type.
     */
    class OrderConfirmedEvent(
        orderId: String? = null,
        orderValue: Price2? = null,
        orderType: OrderType? = null,
        orderPayment: String? = null,
        orderCustomerId: String? = null,
        upcomingBooking: Boolean? = null,
        upcomingBookingDate: LocalDate? = null
    ) : BookingScreenEvent(
        screen = AnalyticsScreen.BUYER_SHOP_ORDER_CONFIRMED.analyticsDesignation,
        action = "Order Confirmation",
        properties = mapOf(
            "order.id" to orderId.orNa(),
            "order.value" to orderValue.formatDecimal(),
            "order.type" to orderType.formatOrderType(),
            "order.payment" to orderPayment.orNa(),
            "order.customerid" to orderCustomerId.orNa(),
            "user.upcoming_booking" to upcomingBooking.formatBoolean(),
            "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
        )
    )

    /**
     * Uses the same screen as OrderConfirmedEvent but a SCREEN_SHOWN action, and sends only the
     * order id and upcoming-booking keys.
     */
    class OrderScreenShownEvent(
        orderId: String? = null,
        upcomingBooking: Boolean? = null,
        upcomingBookingDate: LocalDate? = null
    ): BookingScreenEvent(
        screen = AnalyticsScreen.BUYER_SHOP_ORDER_CONFIRMED.analyticsDesignation,
        action = ScreenEventType.SCREEN_SHOWN.value,
        properties = mapOf(
            "order.id" to orderId.orNa(),
            "user.upcoming_booking" to upcomingBooking.formatBoolean(),
            "user.upcoming_booking_date" to upcomingBookingDate.formatDateTime()
        )
    )

}
