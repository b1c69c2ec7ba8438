/*
 * Holds the colour set the booking calendar draws with: a value class with one colour per element
 * and state, and a composable factory that takes each colour from the design palette unless the
 * caller passes another. Callers override only the colours they name and keep the defaults for the
 * rest. The factory just copies its arguments, so two calls with the same arguments give equal
 * objects.
 */
package calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import theme.Colors

/**
 * Colours of the booking calendar (app.compose.composables.Calendar): backgrounds, texts, prices and
 * check marks for plain, selected, invalid and unavailable days, taken from the design palette.
 */
object CalendarTheme {

    @Immutable
    data class CalendarColors(
        val background: Color,
        val dayBackground: Color,
        val selectedDayBackground: Color,
        val invalidDayBackground: Color,
        val dayText: Color,
        val selectedDayText: Color,
        val invalidDayText: Color,
        val unavailableDayText: Color,
        val extraNight: Color,
        val invalidExtraNight: Color,
        val priceText: Color,
        val selectedPriceText: Color,
        val invalidPriceText: Color,
        val checkBackground: Color,
        val checkTint: Color,
        val invalidCheckBackground: Color,
        val invalidCheckTint: Color,
        val monthBackground: Color,
        val monthTitleBackground: Color,
        val monthTitleText: Color,
        val weekDaysBackground: Color,
        val weekDaysContent: Color,
    )

    /**
     * Called from composition but holds and remembers no state, so every call builds a new
     * instance. Several defaults share one palette colour: error500 serves the invalid day text,
     * invalid extra night, invalid price text and invalid check tint, and primaryBackground serves
     * five backgrounds.
     */
    @Composable
    fun colors(
        background: Color = Colors.primaryBackground,
        dayBackground: Color = Colors.primaryBackground,
        selectedDayBackground: Color = Colors.primary100,
        invalidDayBackground: Color = Colors.error50,
        dayText: Color = Colors.titlesHeadings,
        selectedDayText: Color = Colors.titlesHeadings,
        invalidDayText: Color = Colors.error500,
        unavailableDayText: Color = Colors.neutrals300,
        extraNight: Color = Colors.extraNight,
        invalidExtraNight: Color = Colors.error500,
        priceText: Color = Colors.body,
        selectedPriceText: Color = Colors.primary500,
        invalidPriceText: Color = Colors.error500,
        checkBackground: Color = Colors.primary100,
        checkTint: Color = Colors.success500,
        invalidCheckBackground: Color = Colors.error50,
        invalidCheckTint: Color = Colors.error500,
        monthBackground: Color = Colors.primaryBackground,
        monthTitleBackground: Color = Colors.secondaryBackground,
        monthTitleText: Color = Colors.titlesHeadings,
        weekDaysBackground: Color = Colors.primaryBackground,
        weekDaysContent: Color = Colors.body,
    ): CalendarColors = CalendarColors(
        background = background,
        dayBackground = dayBackground,
        selectedDayBackground = selectedDayBackground,
        invalidDayBackground = invalidDayBackground,
        dayText = dayText,
        selectedDayText = selectedDayText,
        invalidDayText = invalidDayText,
        unavailableDayText = unavailableDayText,
        extraNight = extraNight,
        invalidExtraNight = invalidExtraNight,
        priceText = priceText,
        selectedPriceText = selectedPriceText,
        invalidPriceText = invalidPriceText,
        checkBackground = checkBackground,
        checkTint = checkTint,
        invalidCheckBackground = invalidCheckBackground,
        invalidCheckTint = invalidCheckTint,
        monthBackground = monthBackground,
        monthTitleBackground = monthTitleBackground,
        monthTitleText = monthTitleText,
        weekDaysBackground = weekDaysBackground,
        weekDaysContent = weekDaysContent,
    )
}
