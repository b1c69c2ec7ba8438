/*
 * Draws a header with the selected check-in and check-out dates beside a close button, and below
 * them a banner with the included night count and the melveTo text. PartnerCalendarHeader splits
 * its inputs: the nullable date range goes to SelectedDates, which makes one SelectedDate column
 * per end, and nightCount and melveTo go to IncludedAndMelveToBanner. No state is kept; each
 * recomposition redraws from the parameters, and the close tap goes straight to the caller's
 * callback.
 */
package booking.calendar.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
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

import app.R

import org.threeten.bp.LocalDate
import app.locale.locale as LocalLocale

import app.place.DateRange

import theme.AppColors
import theme.AppTypography

import app.util.format2
import app.util.replaceKeyValue

@Composable
fun PartnerCalendarHeader(
    dateRange: DateRange?,
    nightCount: Int,
    melveTo: String,
    onCloseButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // SelectedDates takes weight 1f in this row, so the close button keeps its own size at
            // the end and the dates fill the remaining width.
            SelectedDates(dateRange)

            IconButton(
                onClick = onCloseButtonClicked
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null
                )
            }
        }

        IncludedAndMelveToBanner(nightCount, melveTo)
    }
}

@Composable
private fun IncludedAndMelveToBanner(nightCount: Int, melveTo: String) {
    // Modifier order matters here: the first padding insets the banner from the screen edges, the
    // height and background apply inside that inset, and the second padding spaces the content
    // within the coloured area.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(40.dp)
            .fillMaxWidth()
            .background(AppColors.bannerBackground, RoundedCornerShape(4.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_melveto),
            contentDescription = "Included Nights",
            tint = AppColors.bannerContent
        )

        // replaceKeyValue substitutes the count under the key number_of_nights in the localized
        // string, so a nightCount of 3 fills that slot with "3".
        Text(
            text = stringResource(R.string.calendar_included_nights)
                .replaceKeyValue("number_of_nights", nightCount.toString()),
            modifier = Modifier.padding(start = 8.dp),
            style = AppTypography.caption.copy(
                color = AppColors.bannerContent,
            ),
        )

        // The divider and the next Text each add 16dp of start padding, so the separator sits with
        // equal space on both sides.
        val dividerModifier = Modifier.padding(start = 16.dp)
        VerticalDivider(
            modifier = dividerModifier,
            thickness = 1.dp
        )
        // The label and melveTo are joined with a single space. melveTo is shown as given,
        // so an empty value leaves only the label and a trailing space.
        Text(
            text = stringResource(
                R.string.calendar_extra_nights
            ) + " " + melveTo,
            modifier = Modifier.padding(start = 16.dp),
            style = AppTypography.caption.copy(
                color = AppColors.bannerContent
            ),
        )
    }
}

@Composable
private fun RowScope.SelectedDates(dateRange: DateRange?) {
    // IntrinsicSize.Max makes the row as tall as its tallest date column, which gives the
    // VerticalDivider a height to fill.
    Row(
        modifier = Modifier.height(IntrinsicSize.Max).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null dateRange passes null to both columns, so each shows only its label above an
        // empty date line.
        SelectedDate(
            text = stringResource(R.string.check_in),
            date = dateRange?.start
        )
        // The vertical padding shortens the divider by 16dp at the top and bottom.
        VerticalDivider(
            modifier = Modifier.padding(vertical = 16.dp),
            thickness = 1.dp
        )
        // Check-out is only shown when it differs from check-in
        SelectedDate(
            text = stringResource(R.string.check_out),
            date = dateRange?.end
                ?.takeIf { it != dateRange.start }
        )
    }
}

@Composable
private fun SelectedDate(text: String, date: LocalDate?) {
    val dateStyle = AppTypography.body.copy(
        color = AppColors.dateText,
    )
    // Without a date, the label takes the larger body style. Once a date is set it shrinks to
    // caption, and animateContentSize on the label animates that change.
    val labelStyle = if (date != null) {
        AppTypography.caption.copy(
            color = AppColors.dateText,
        )
    } else {
        dateStyle
    }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = text,
            modifier = Modifier.animateContentSize(),
            style = labelStyle
        )

        // The date is formatted with the pattern dd MMM yyyy in the current locale, and a null
        // date becomes an empty string.
        Text(
            text = date?.format2("dd MMM yyyy", LocalLocale.current).orEmpty(),
            style = dateStyle
        )
    }
}
