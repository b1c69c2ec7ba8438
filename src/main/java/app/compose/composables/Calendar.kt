/*
 * Renders a scrollable, month-by-month date picker and turns taps into a date range. Calendar
 * rebuilds its list of CalendarMonth models whenever its inputs change, and provides its colour
 * set through a composition local. It lays out a weekday header above a lazy list of months, each
 * drawn as a title bar and a Monday-first grid of day cells. Every cell takes its fill, border,
 * text, price and check mark from the day's selection type and availability. A tap goes from a
 * cell through onDateClicked to the caller's onRangeChanged, and the grid only shows the new range
 * once the caller passes it back in as selectedRange.
 */
package app.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import calendar.CalendarItem as CalendarAvailability
import calendar.CalendarDay
import calendar.CalendarMonth
import calendar.CalendarSelectionType
import calendar.CalendarTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.locale.locale as LocalLocale
import app.place.DateRange
import androidx.compose.foundation.clickable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import resources.R
import theme.Colors
import theme.Typography
import app.util.capitalize as capitalized
import theme.AppColors

/**
 * Reading this local outside the provider in Calendar throws, so the private composables below
 * work only when called from inside Calendar.
 */
private val LocalCalendarColors = compositionLocalOf<CalendarTheme.CalendarColors> {
    error("No colors provided for this calendar")
}

/**
 * Keeps no selection of its own: it only reports new ranges through onRangeChanged, and it passes
 * maxDays to the month builder as the number of included nights.
 */
@Composable
public fun Calendar(
    calendarRange: DateRange,
    selectedRange: DateRange?,
    maxDays: Int?,
    availability: ImmutableList<CalendarAvailability>,
    modifier: Modifier = Modifier,
    colors: CalendarTheme.CalendarColors = CalendarTheme.colors(),
    onRangeChanged: (DateRange) -> Unit
) {
    // Starts empty, so the first frame shows only the weekday header until the effect below has
    // built the months.
    var days by remember {
        mutableStateOf<ImmutableList<CalendarMonth>>(persistentListOf())
    }
    // Keyed on all four inputs, so a change to any of them cancels and restarts the effect, and
    // the whole month list is replaced.
    LaunchedEffect(calendarRange, selectedRange, maxDays, availability) {
        days = CalendarMonth.buildMonths(
            range = calendarRange,
            selectedRange = selectedRange,
            includedNights = maxDays,
            availability = availability
        )
    }
    // Two-tap selection: with a single-day range, a tap on or after its start closes the range,
    // and an earlier tap starts over. Example: with day 10 selected alone, tapping 12 gives
    // 10..12, tapping 8 gives 8..8, and tapping 10 again gives 10..10. Once the range spans
    // several days, any tap starts a new single-day range.
    val onDateClicked: (LocalDate) -> Unit = { date ->
        if (selectedRange != null && selectedRange.isSingleDay) {
            // extend the selected range up to the clicked date when it is not before the start
            if (!date.isBefore(selectedRange.start)) {
                onRangeChanged(DateRange(start = selectedRange.start, end = date))
            } else {
                // a date before the start begins a new range
                onRangeChanged(DateRange(start = date, end = date))
            }
        } else {
            // start a new range with the selected date
            onRangeChanged(DateRange(start = date, end = date))
        }
    }
    // The colours go through a composition local so every nested month and day composable can read
    // them without extra parameters.
    CompositionLocalProvider(LocalCalendarColors provides colors) {
        Surface(
            modifier = modifier,
            color = colors.background
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CalendarNewWeekDays()
                LazyColumn {
                    items(
                        days
                    ) {
                        // The price or check row under each day is shown only when availability
                        // data was supplied.
                        CalendarNewMonthContent(it, !availability.isEmpty(), onDateClicked)
                    }
                }
            }

        }
    }
}

@Composable
private fun CalendarNewDay(
    year: Int,
    month: Int,
    calendarDay: CalendarDay,
    showCheck: Boolean,
    onDayClicked: (LocalDate) -> Unit
) {
    val colors = LocalCalendarColors.current
    val day = calendarDay.day
    val isAvailable = calendarDay.isAvailable
    val type = calendarDay.type
    val price = calendarDay.price
    // Compared with the device's current date each time the cell recomposes.
    val isToday = LocalDate.of(year, month, day) == LocalDate.now()
    var highlightShape: Shape = CircleShape

    val backgroundColor =
        when (type) {
            // Unselected and predicted days keep the plain fill; predicted days are marked by the
            // border below instead.
            null, CalendarSelectionType.DAY_PREDICTED_INVALID, CalendarSelectionType.DAY_PREDICTED ->
                colors.dayBackground

            CalendarSelectionType.SELECTED_START_INVALID,
            CalendarSelectionType.SELECTED_INCLUDED_INVALID,
            CalendarSelectionType.SELECTED_EXTRA_NIGHT_INVALID,
            CalendarSelectionType.SELECTED_END_INVALID -> colors.invalidDayBackground

            else -> colors.selectedDayBackground
        }

    // Start and end cells round only their outer side, and inner cells stay square, so consecutive
    // selected cells in a row join into one pill-shaped band.
    val shape = when (type) {
        CalendarSelectionType.SELECTED_START,
        CalendarSelectionType.SELECTED_START_INVALID -> RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)

        CalendarSelectionType.SELECTED_END,
        CalendarSelectionType.SELECTED_END_INVALID -> RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)

        else -> RectangleShape
    }
    // Predicted days get a 1 dp outline in place of a fill: the selection colour when valid, the
    // invalid colour otherwise.
    val borderWidth = when (type) {
        CalendarSelectionType.DAY_PREDICTED,
        CalendarSelectionType.DAY_PREDICTED_INVALID -> 1.dp

        else -> 0.dp
    }
    val borderColor = when (type) {
        CalendarSelectionType.DAY_PREDICTED -> colors.selectedDayBackground
        CalendarSelectionType.DAY_PREDICTED_INVALID -> colors.invalidDayBackground
        else -> Color.Transparent
    }
    // only today's unselected cell gets a highlight behind its number
    val highlightColor = when {
        type != null -> Color.Transparent
        isToday -> AppColors.highlight
        else -> Color.Transparent
    }
    // Unavailability overrides every selection colour, and a predicted-invalid day also uses the
    // unavailable text colour even when it is available.
    val textColor = if (!isAvailable) {
        colors.unavailableDayText
    } else {
        when (type) {
            null, CalendarSelectionType.DAY_PREDICTED -> colors.dayText

            CalendarSelectionType.SELECTED_START_INVALID,
            CalendarSelectionType.SELECTED_INCLUDED_INVALID,
            CalendarSelectionType.SELECTED_EXTRA_NIGHT_INVALID,
            CalendarSelectionType.SELECTED_END_INVALID -> colors.invalidDayText

            CalendarSelectionType.DAY_PREDICTED_INVALID -> colors.unavailableDayText

            else -> colors.selectedDayText
        }
    }
    // Bold for today and for any day that carries a selection type.
    val textStyle = if (isToday || type != null) {
        Typography.body1Bold.copy(color = textColor)
    } else {
        Typography.body1.copy(color = textColor)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The clip comes after the background and border, so it shapes only the click ripple and
        // the content; the background draws its own shape and the border stays rectangular. Taps
        // are disabled for unavailable days and for today.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(
                    color = backgroundColor,
                    shape = shape
                )
                .border(borderWidth, borderColor)
                .clip(
                    shape
                )
                .clickable(
                    enabled = isAvailable && !isToday,
                    onClick = remember(onDayClicked, year, month, day) {
                        { onDayClicked(LocalDate.of(year, month, day)) }
                    }
                )
        ) {
            // Today keeps the circular highlight set above; other cells switch to a rounded
            // square.
            if (!isToday) {
                highlightShape = RoundedCornerShape(4.dp)
            }
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center)
                    .background(
                        color = highlightColor,
                        shape = highlightShape
                    )
            ) {
                Text(
                    text = day.toString(),
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = textStyle
                )
            }

            // Extra nights, valid or invalid, get a 4 dp strip along the top edge of the cell.
            if (type == CalendarSelectionType.SELECTED_EXTRA_NIGHT || type == CalendarSelectionType.SELECTED_EXTRA_NIGHT_INVALID) {
                Box(
                    Modifier.fillMaxWidth().height(4.dp).background(
                        color = when (type) {
                            CalendarSelectionType.SELECTED_EXTRA_NIGHT -> colors.extraNight
                            else -> colors.invalidExtraNight
                        }
                    ).align(Alignment.TopCenter)
                )
            }
        }
        if (showCheck) {
            Box(modifier = Modifier.padding(top = 8.dp)) {
                // The price shows only on non-today days that are unselected or extra nights,
                // while the check shows only on start and included days. A cell therefore shows at
                // most one of the two, and end or predicted days show neither.
                val showPrice = !isToday && (type == null ||
                    type == CalendarSelectionType.SELECTED_EXTRA_NIGHT_INVALID ||
                    type == CalendarSelectionType.SELECTED_EXTRA_NIGHT)
                val priceStyle = when (type) {
                    CalendarSelectionType.SELECTED_INCLUDED_INVALID,
                    CalendarSelectionType.SELECTED_EXTRA_NIGHT_INVALID,
                    CalendarSelectionType.SELECTED_EXTRA_NIGHT,
                    CalendarSelectionType.SELECTED_INCLUDED -> Typography.captionBold

                    else -> Typography.caption
                }
                val priceColor = when (type) {
                    CalendarSelectionType.SELECTED_START_INVALID,
                    CalendarSelectionType.SELECTED_INCLUDED_INVALID,
                    CalendarSelectionType.SELECTED_EXTRA_NIGHT_INVALID,
                    CalendarSelectionType.SELECTED_END_INVALID -> colors.invalidPriceText

                    CalendarSelectionType.SELECTED_START,
                    CalendarSelectionType.SELECTED_END,
                    CalendarSelectionType.SELECTED_EXTRA_NIGHT,
                    CalendarSelectionType.SELECTED_INCLUDED -> colors.selectedPriceText

                    else -> colors.priceText
                }
                val isChecked = type == CalendarSelectionType.SELECTED_START_INVALID ||
                    type == CalendarSelectionType.SELECTED_INCLUDED_INVALID ||
                    type == CalendarSelectionType.SELECTED_START ||
                    type == CalendarSelectionType.SELECTED_INCLUDED
                // A null price renders as empty text.
                if (isAvailable && showPrice) {
                    val locale = LocalLocale.current
                    Text(
                        text = price?.formatCurrency(locale) ?: "",
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = priceStyle.copy(color = priceColor)
                    )
                }
                if (isChecked) {
                    // Only invalid start and included days switch the check to its invalid
                    // colours.
                    val isInvalid = type == CalendarSelectionType.SELECTED_START_INVALID ||
                        type == CalendarSelectionType.SELECTED_INCLUDED_INVALID
                    val checkBackground = if (isInvalid) colors.invalidCheckBackground else colors.checkBackground
                    val checkTint = if (isInvalid) colors.invalidCheckTint else colors.checkTint
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .background(
                                color = checkBackground,
                                shape = CircleShape
                            )
                            .align(Alignment.Center)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_check_green),
                            contentDescription = "Checked",
                            modifier = Modifier.size(8.dp).align(Alignment.Center),
                            tint = checkTint
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun CalendarNewDaysSection(
    month: CalendarMonth,
    showCheck: Boolean,
    onDayClicked: (LocalDate) -> Unit
) {
    val year = month.year
    val months = month.month
    val daysCount = month.days.size
    val monthStart = LocalDate.of(year, months, 1)
    // ISO day-of-week values run from 1 (Monday) to 7 (Sunday), and the modulo leaves them
    // unchanged, so this is the 1-based grid column of day 1 in a Monday-first week.
    val startCalendarDay = monthStart.dayOfWeek.value % 8
    // Example: a 31-day month starting on a Wednesday gives start 3, and (3 + 31 + 6) / 7 = 5
    // rows.
    val rows = (startCalendarDay + daysCount + 6).div(7)
    val colors = LocalCalendarColors.current
    return Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.background(colors.monthBackground).padding(16.dp)
    ) {
        for (i in 0 until rows) {
            Row {
                for (j in 0..6) {
                    // A 1-based grid position; positions before startCalendarDay or past the last
                    // day get blank spacers. In the Wednesday example, position 3 shows
                    // month.days[0] and position 33 (row 4, column 4) shows month.days[30], while
                    // positions 1, 2, 34 and 35 are blank.
                    val calendarDayPosition = i * 7 + j + 1
                    // Equal weights split each row into seven same-width columns.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        if (calendarDayPosition < startCalendarDay || calendarDayPosition >= startCalendarDay + daysCount) {
                            Spacer(modifier = Modifier.padding(8.dp))
                        } else {
                            // Relies on month.days holding one entry per day in date order,
                            // because the index comes from the grid position and not from
                            // calendarDay.day.
                            val day = month.days[calendarDayPosition - startCalendarDay]
                            CalendarNewDay(year, months, day, showCheck, onDayClicked)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CalendarNewMonthAndYearSection(
    year: Int,
    months: Int
) {
    val locale = LocalLocale.current
    // The full month name in the current locale, capitalised, is shown followed by the year.
    val monthName = Month.of(months).getDisplayName(
        TextStyle.FULL,
        locale
    ).capitalized()
    val colors = LocalCalendarColors.current
    return Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                color = colors.monthTitleBackground
            )
    ) {
        Text(
            text = "$monthName $year",
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
            style = Typography.body1.copy(color = colors.monthTitleText, fontWeight = FontWeight(400))
        )
    }
}

@Composable
private fun CalendarNewMonthContent(
    month: CalendarMonth,
    showCheck: Boolean,
    onDayClicked: (LocalDate) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title bar first, then the day grid; together they form one item in the lazy list.
        CalendarNewMonthAndYearSection(month.year, month.month)
        CalendarNewDaysSection(month, showCheck, onDayClicked)
    }
}

@Composable
private fun CalendarNewWeekDays() {
    val colors = LocalCalendarColors.current
    val locale = LocalLocale.current
    // The zIndex and elevation let the header's shadow draw over the month list, which is a later
    // sibling in the same Column.
    Surface(
        modifier = Modifier.zIndex(1f),
        color = colors.weekDaysBackground,
        contentColor = colors.weekDaysContent,
        shadowElevation = 4.dp
    ) {
        // The 16 dp horizontal padding and the weighted cells match the day grid's padding and
        // columns, so each header sits above its column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // DayOfWeek.of(1) is Monday, which matches the Monday-first columns of the day grid.
            for (i in 1..7) {
                Text(
                    text = DayOfWeek.of(i).getDisplayName(
                        TextStyle.NARROW,
                        locale
                    ).capitalized(),
                    modifier = Modifier.weight(1f),
                    style = Typography.caption.copy(textAlign = TextAlign.Center)
                )
            }
        }
    }
}
