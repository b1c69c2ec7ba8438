/*
 * Draws the top of an activity details screen: a full-width image slider in a 16:9 frame, with a
 * short strip below it, all on the secondary background. A status badge is drawn over that area at
 * the bottom-end corner. The badge appears only when the booking status is known. Its label and
 * colour both come from the status, and the label is shown uppercased.
 */
package app.upcoming.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import app.compose.composables.ImageSlider
import app.resources.R
import theme.Colors
import theme.Typography
import app.voucher3.BookingStatus

@Composable
fun header(
    images: ImmutableList<String>,
    status: BookingStatus,
) {
    // Box stacks its children, so the badge drawn later sits on top of the column. With a 20dp
    // badge and a 10dp spacer, the badge overlaps the slider's bottom 10dp and fills the strip
    // below it.
    Box(
        Modifier.fillMaxWidth().background(Colors.secondaryBackground)
    ) {
        Column(Modifier.fillMaxWidth()) {

            ImageSlider(
                images,
                Modifier.fillMaxWidth().aspectRatio(16f/9f)
            )

            Spacer(Modifier.height(10.dp))
        }

        // The UNKNOWN status shows no badge at all, so the UNKNOWN branches below only make each
        // `when` exhaustive.
        val hasBadge = status != BookingStatus.UNKNOWN

        if (hasBadge) {

            val label = when (status) {
                BookingStatus.CONFIRMED -> stringResource(R.string.confirmed_status)
                BookingStatus.PENDING -> stringResource(R.string.pending_status)
                BookingStatus.UNKNOWN -> ""
            }

            val badgeColor = when (status) {
                BookingStatus.CONFIRMED -> Colors.success500
                BookingStatus.PENDING -> Colors.highlight500
                BookingStatus.UNKNOWN -> Color.Unspecified
            }

            // Kotlin's uppercase() is locale-invariant, so the badge text does not change casing
            // rules with the device locale.
            val upper = label.uppercase()

            // Status badge pinned to the bottom-end corner of the header
            Box(
                Modifier.padding(end = 16.dp).align(Alignment.BottomEnd).height(20.dp)
                    .background(
                        color = badgeColor,
                        shape = CircleShape
                    )
                    .padding(horizontal = 16.dp)
            ) {

                // Modifier order sets the pill's shape: the end padding before background moves it
                // 16dp in from the edge, and the horizontal padding after background adds 16dp of
                // colour on each side of this centred text.
                Text(
                    text = upper,
                    modifier = Modifier.align(Alignment.Center),
                    style = Typography.captionBold.copy(
                        color = Colors.primaryBackground
                    )
                )
            }
        }
    }
}
