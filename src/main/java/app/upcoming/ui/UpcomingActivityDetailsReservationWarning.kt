/*
 * Shows a fixed reservation reminder card: a centered illustration, a title and a short
 * instruction, then three icon-and-label rows for passport, pre-approved reservation and ticket or
 * voucher. Apart from the modifier it takes no input; every text and image is a resource, so the
 * card changes only when those resources do.
 */
package app.upcoming.ui

import androidx.compose.foundation.Image
import theme.AppTypography
import theme.AppColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.Colors
import app.resources2.Dp
import resources.R
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Typography

/**
 * The card sets no size or position of its own, so the caller's modifier decides where it sits and
 * how wide it is.
 */
@Composable
fun UpcomingActivityDetailsReservationWarning(modifier: Modifier = Modifier) {
    // Reservation reminder
    ElevatedCard(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = Colors.primaryBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        content = {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This and every row icon pass a null content description, leaving the texts as
                // the only parts read out by accessibility services.
                Image(
                    painter = painterResource(id = R.drawable.ic_save_box),
                    contentDescription = null
                )
                // Vertical gaps use the shared Dp values: max_4 under the image, max_2 between
                // title, instruction and list, and max between list rows.
                Spacer(
                    modifier = Modifier.height(Dp.max_4)
                )
                // copy keeps every setting of labels1 and swaps only the color, so the title
                // follows later changes to that style.
                Text(
                    text = stringResource(id = R.string.reservation_reminder),
                    style = AppTypography.labels1.copy(
                        color = AppColors.neutrals800
                    )
                )
                Spacer(modifier = Modifier
                    .height(Dp.max_2))
                Text(
                    text = stringResource(id = R.string.please_remember_to_bring),
                    style = AppTypography.body3.copy(
                        color = Colors.neutrals500
                    )
                )
                Spacer(modifier = Modifier.height(Dp.max_2))

                // Center alignment from the column applies to each row on its own, so rows with
                // labels of different length are each centered and their icons do not line up in
                // one column; inside the row, icon and label share a vertical center.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_passport),
                        contentDescription = null
                    )
                    // The label sits max_2 after its icon, the same offset used in the other two
                    // rows.
                    Text(
                        text = stringResource(id = R.string.passport),
                        modifier = Modifier.padding(start = Dp.max_2),
                        style = Typography.body1.copy(
                            color = AppColors.neutrals800
                        )
                    )
                }
                Spacer(modifier = Modifier.height(Dp.max))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_pre_approved),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.pre_approved_reservation),
                        modifier = Modifier.padding(start = Dp.max_2),
                        style = Typography.body1.copy(
                            color = AppColors.neutrals800
                        )
                    )
                }
                Spacer(modifier = Modifier.height(Dp.max))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = DrawableIds.ic_ticket),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.ticket_or_voucher),
                        modifier = Modifier.padding(start = Dp.max_2),
                        style = Typography.body1.copy(
                            color = AppColors.neutrals800
                        )
                    )
                }
            }
        }
    )
}
