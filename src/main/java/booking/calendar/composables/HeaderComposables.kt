/*
 * Provides composable lambdas for a white close icon and for PartnerCalendarHeader in four fixed
 * states. These are no range, and ranges that start today and end zero, one or two days later.
 */
package booking.calendar.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.place.DateRange
import app.resources2.DrawableIds
import androidx.compose.material3.Icon
import org.threeten.bp.LocalDate

object HeaderComposables {

    /**
     * Unlike the arrow icon, this icon carries a text description for accessibility services.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = "Close Calendar",
            tint = Color.White,
        )
    }

    val headerLabelLambda: @Composable () -> Unit = {
        PartnerCalendarHeader(
            dateRange = null,
            nightCount = 0,
            melveTo = "2",
            onCloseButtonClicked = { }
        )
    }

    /**
     * LocalDate.now() is read on each composition from the system clock and default time zone, so
     * the dates shown follow the device's current day.
     */
    val headerTodayRangeLambda: @Composable () -> Unit = {
        PartnerCalendarHeader(
            dateRange = DateRange(LocalDate.now(), LocalDate.now()),
            nightCount = 0,
            melveTo = "2",
            onCloseButtonClicked = { }
        )
    }

    val headerTomorrowRangeLambda: @Composable () -> Unit = {
        PartnerCalendarHeader(
            dateRange = DateRange(LocalDate.now(), LocalDate.now().plusDays(1L)),
            nightCount = 0,
            melveTo = "2",
            onCloseButtonClicked = { }
        )
    }

    /**
     * This is the only state that passes nightCount 1; the other three pass 0.
     */
    val headerDayAfterTomorrowRangeLambda: @Composable () -> Unit = {
        PartnerCalendarHeader(
            dateRange = DateRange(LocalDate.now(), LocalDate.now().plusDays(2L)),
            nightCount = 1,
            melveTo = "2",
            onCloseButtonClicked = { }
        )
    }
}
