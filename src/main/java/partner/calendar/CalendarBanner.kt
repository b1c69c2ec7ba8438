/*
 * Models the bottom banner as three variants, one for each ServiceSlot that
 * AvailabilityCalculator.createBanner resolves. Each variant fixes its colour and icon resource
 * ids and carries its own text builder. All three variants share the secondary background.
 */
package partner.calendar

import android.content.Context
import app.resources2.ColorResources
import app.resources2.DrawableIds

/**
 * UI-state representation of the partner calendar's bottom banner.
 */
sealed class CalendarBanner(
    val topLineColor: Int,
    val backgroundColor: Int,
    val textColor: Int,
    val icon: Int,
) {
    /**
     * This is a function of Context, so the text is resolved at display time rather than when the
     * state is built.
     */
    abstract val description: (Context) -> String

    /**
     * Data-class equality compares the lambda objects, so two banners built with separate lambdas
     * are unequal.
     */
    data class InstantBooking(
        override val description: (Context) -> String,
    ) : CalendarBanner(
        topLineColor = ColorResources.success_500,
        backgroundColor = ColorResources.secondary_background,
        textColor = ColorResources.success_700,
        icon = DrawableIds.ic_instant_green,
    )

    data class Provisional(
        override val description: (Context) -> String,
    ) : CalendarBanner(
        topLineColor = ColorResources.highlight_500,
        backgroundColor = ColorResources.secondary_background,
        textColor = ColorResources.highlight_700,
        icon = DrawableIds.ic_on_request,
    )

    data class Unavailable(
        override val description: (Context) -> String,
    ) : CalendarBanner(
        topLineColor = ColorResources.error_500,
        backgroundColor = ColorResources.secondary_background,
        textColor = ColorResources.error_700,
        icon = DrawableIds.ic_warning_error,
    )
}
