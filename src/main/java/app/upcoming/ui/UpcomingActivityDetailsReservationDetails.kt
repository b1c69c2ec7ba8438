/*
 * Renders the reservation section of an upcoming activity: a guest count row, a check-in and
 * check-out timeline, a cancellation notice, a divider, pass instructions and a button whose taps
 * go to onTicketButtonClicked. Counts and dates arrive as ready-made strings and are shown as
 * given. The timeline is a ConstraintLayout whose children take their constraints from the small
 * constraint classes in this package. Its horizontal positions come from the two text columns, and
 * its vertical positions come from the dots above them.
 */
package app.upcoming.ui

import androidx.compose.foundation.background
import theme.AppTypography
import theme.AppColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvino.beneficiary.core.utils.styleWord
import com.norvino.beneficiary.core.utils.normalizePlaceholders
import app.compose.composables.PrimaryButtonWithIcon
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.replaceKeyValue

/**
 * The caller's modifier comes first in the chain, so whatever it sets wraps the full-width surface
 * background and the 16dp padding added here.
 */
@Composable
fun UpcomingActivityDetailsReservationDetails(
    numberOfPeople: String,
    startDate: String,
    endDate: String,
    cancellationDate: String,
    onTicketButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Kotlin's uppercase() converts with root-locale rules, so the label is uppercased the
        // same way whatever the device language.
        Text(
            text = stringResource(StringIds.guests).uppercase(),
            style = AppTypography.body.copy(color = AppColors.text)
        )

        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the count text next to it.
            Icon(
                painter = painterResource(DrawableIds.ic_people),
                contentDescription = null,
                tint = Color.Black
            )

            Text(
                text = numberOfPeople,
                modifier = Modifier.padding(start = 8.dp),
                style = AppTypography.body.copy(color = Color.Black)
            )
        }

        // startDate fills the left (check-in) column and endDate fills the right (check-out)
        // column.
        ArrivalAndDeparture(startDate, endDate)
        // The banner inserts cancellationDate into the localised cancellation message.
        FreeCancellationBanner(cancellationDate, Modifier.padding(top = 16.dp))

        Divider(
            modifier = Modifier.padding(top = 16.dp)
        )

        val passInstructionText = stringResource(StringIds.upcoming_details_pass_message)
        Text(
            text = passInstructionText,
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.body.copy(color = AppColors.text)
        )

        val buttonTitle = stringResource(StringIds.upcoming_details_pass_button)
        // The button stretches across the column; taps are passed straight to
        // onTicketButtonClicked.
        PrimaryButtonWithIcon(
            text = buttonTitle,
            icon = DrawableIds.ic_pass_white,
            onClick = onTicketButtonClicked,
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
        )
    }
}

/**
 * Draws a two-point timeline: a filled dot and a hollow dot joined by a 2dp bar. Each dot is
 * centred over the column of label and date text beneath it.
 */
@Composable
private fun ArrivalAndDeparture(arrivalText: String, departureText: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each child's constraint object is built inside remember, keyed on the refs it uses, so
        // it is created again only when one of those refs changes and not on every recomposition.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // Both dots start as a 16dp accent circle, inset 2dp, with a surface-coloured circle
            // on top. The first dot adds one more 2dp inset of accent to fill its centre, while
            // the second stops at the surface layer and stays a ring.
            val (
                arrivalDot,
                divider,
                departureDot,
                arrivalColumn,
                departureColumn
            ) = createRefs()

            // Filled dot above the check-in column
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(AppColors.accent, CircleShape)
                    .padding(2.dp)
                    .background(AppColors.surface, CircleShape)
                    .padding(2.dp)
                    .background(AppColors.accent, CircleShape)
                    .constrainAs(
                        arrivalDot,
                        remember(arrivalColumn) { ArrivalLabelConstraints(arrivalColumn) }
                    )
            )

            // Line joining the two dots
            Box(
                modifier = Modifier
                    .background(AppColors.accent)
                    .constrainAs(
                        divider,
                        remember(arrivalDot, departureDot) { ArrivalDividerConstraints(arrivalDot, departureDot) }
                    )
            )

            // Hollow dot above the check-out column
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(AppColors.accent, CircleShape)
                    .padding(2.dp)
                    .background(AppColors.surface, CircleShape)
                    .constrainAs(
                        departureDot,
                        remember(departureColumn) { DepartureLabelConstraints(departureColumn) }
                    )
            )

            // The check-in column runs from the parent's start to the check-out column's start and
            // sits 12dp below the first dot. Because the check-out column links its start back to
            // this column's end, the two form a horizontal chain that divides the row width
            // between them.
            Column(
                modifier = Modifier.constrainAs(
                    arrivalColumn,
                    remember(arrivalDot, departureColumn) { DepartureTimeConstraints(arrivalDot, departureColumn) }
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(StringIds.check_in).uppercase(),
                    style = AppTypography.body.copy(color = AppColors.text)
                )

                Text(
                    text = arrivalText,
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTypography.body.copy(color = Color.Black)
                )
            }

            // This mirrors the check-in column: it runs from the check-in column's end to the
            // parent's end and sits 12dp below the second dot. That dot is in turn centred on this
            // column's span.
            Column(
                modifier = Modifier.constrainAs(
                    departureColumn,
                    remember(departureDot, arrivalColumn) { ArrivalTimeConstraints(departureDot, arrivalColumn) }
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(StringIds.check_out).uppercase(),
                    style = AppTypography.body.copy(color = AppColors.text)
                )

                Text(
                    text = departureText,
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTypography.body.copy(color = Color.Black)
                )
            }
        }
    }
}

/**
 * Shows the cancellation message with the given date inside an info-coloured framed box.
 */
@Composable
private fun FreeCancellationBanner(text: String, modifier: Modifier = Modifier) {
    // The layers build the frame from the outside in. A 2dp info-coloured strip runs down the
    // start edge, a 1dp infoLight edge runs along the top, bottom and end, and the
    // surface-coloured inner panel carries 8dp inner padding. The outer 4dp clip rounds the whole
    // frame.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.info)
            .padding(start = 2.dp)
            .background(AppColors.infoLight)
            .padding(vertical = 1.dp)
            .padding(end = 1.dp)
            .background(AppColors.surface, RoundedCornerShape(2.dp))
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified applies no tint, so the drawable keeps its own colours.
        Icon(
            painter = painterResource(DrawableIds.ic_info_blue),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // This is declared as a local composable so it can call stringResource. It passes the
        // free_cancelling_message resource through normalizePlaceholders, then swaps the
        // booking_date key for the given text.
        @Composable
        fun formatBookingDateString(text: String): String {
            val textWithPlaceholder = normalizePlaceholders(
                stringResource(StringIds.free_cancelling_message)
            )
            return textWithPlaceholder.replaceKeyValue("booking_date", text)
        }
        // styleWord is given the same date string that was just substituted, together with
        // AppTypography.highlight.
        Text(
            text = formatBookingDateString(text).styleWord(text, AppTypography.highlight),
            modifier = Modifier.padding(start = 8.dp),
            style = AppTypography.body.copy(color = AppColors.text)
        )
    }
}
