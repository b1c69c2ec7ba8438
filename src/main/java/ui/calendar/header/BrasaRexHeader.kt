/*
 * Builds a calendar header from a nullable date range and two night counts, with no state of its
 * own. BrasaRexHeader places the check-in and check-out dates beside a close button, then an
 * optional nights banner below them. SelectedDates takes the start and end from the range and
 * passes each to SelectedDate, which shows a label over a formatted date. IncludedAndMelveToBanner
 * shows includedNights and melveTo. The only callback is the close click.
 */
package ui.calendar.header

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.place.DateRange
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.ifNotNullElse
import app.util.replaceKeyValues
import com.norvino.beneficiary.core.utils.formatDate
import org.threeten.bp.LocalDate
import theme.Colors
import theme.Typography

/**
 * Emits two siblings into the caller's layout, the dates row and then the banner, so how they
 * stack depends on the caller's container.
 */
@Composable
fun BrasaRexHeader(
    dateRange: DateRange?,
    includedNights: Int?,
    melveTo: Int,
    onCloseButtonClicked: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        SelectedDates(dateRange)

        // The close icon has a null content description, so the button carries no accessibility
        // label of its own.
        IconButton(
            onClick = onCloseButtonClicked,
            content = {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        )
    }

    // melveTo is a non-null Int, so when the banner shows, the extra-nights text always ends in a
    // number.
    IncludedAndMelveToBanner(includedNights, melveTo)
}

@Composable
fun IncludedAndMelveToBanner(
    includedNights: Int?,
    melveTo: Int
){
    // The whole banner is omitted when includedNights is null. melveTo alone never shows it,
    // and a value of 0 is still displayed.
    if (includedNights != null) {
            // Padding placed before background insets the rounded box 16dp from the edges, and the
            // padding after it insets the content inside the box. The fixed 40dp height includes
            // the inner 8dp top and bottom padding, which leaves 24dp for the icon and text.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(40.dp)
                    .fillMaxWidth()
                    .background(
                        color = Colors.extraNight,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_melveto),
                    contentDescription = "Included Nights",
                    tint = Colors.body
                )
                // The count goes to replaceKeyValues under the key number_of_nights, so the
                // resource string must contain that key rather than a positional format argument.
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = stringResource(StringIds.calendar_included_nights)
                        .replaceKeyValues("number_of_nights" to includedNights.toString()),
                    style = Typography.body2.copy(
                        color = Colors.body
                    )
                )
                VerticalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 1.dp
                )
                // The extra-nights value is appended rather than substituted: with melveTo 2, the
                // text is the resource string, a space, then 2.
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(StringIds.calendar_extra_nights) + " " + melveTo,
                    style = Typography.body2.copy(
                        color = Colors.body
                    )
                )
            }
    }
}

/**
 * Stacks the label over the formatted date in a padded column. The style of the first line depends
 * on whether the date is null.
 */
@Composable
fun SelectedDate(
    label: String,
    date: LocalDate?
) {
    val labelStyle = Typography.sectionTitles.copy(
        color = Colors.titlesHeadings
    )

    // ifNotNullElse picks between body2 and the section-title style according to whether date is
    // null.
    val dateStyle = date.ifNotNullElse(
        actual = Typography.body2.copy(
            color = Colors.titlesHeadings
        ),
        fallback = labelStyle
    )
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // animateContentSize animates any change in this line's size, such as when its style
        // switches as a date is set or cleared.
        Text(
            modifier = Modifier.animateContentSize(),
            text = label,
            style = dateStyle
        )
        // A null date becomes an empty string, so the second Text is still emitted.
        val text = date?.formatDate("dd MMM yyyy").orEmpty()
        Text(
            text = text,
            style = labelStyle
        )
    }
}

@Composable
fun RowScope.SelectedDates(dateRange: DateRange?) {
    // weight(1f) gives the dates all the width left after the close button, which keeps the button
    // pinned to the row's end. IntrinsicSize.Max sizes the row to its tallest column, which gives the
    // vertical divider a finite height to fill. The two dates share that width evenly, so each column's
    // height is measured at the width it is shown in (a long date wraps there, whole).
    Row(
        modifier = Modifier.height(IntrinsicSize.Max).weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val checkInString = stringResource(StringIds.check_in)
        // With a null range, start is null, so the check-in date line is empty.
        Box(Modifier.weight(1f)) { SelectedDate(checkInString, dateRange?.start) }
        // The 16dp vertical padding makes the divider 32dp shorter than the row's intrinsic
        // height, so it never reaches the row's top or bottom edge.
        VerticalDivider(
            thickness = 1.dp,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        val checkOutString = stringResource(StringIds.check_out)
        // The check-out date is only shown when it differs from the check-in date
        val checkOutDate = dateRange?.end.takeIf { dateRange?.end != dateRange?.start }
        Box(Modifier.weight(1f)) { SelectedDate(checkOutString, checkOutDate) }
    }
}
