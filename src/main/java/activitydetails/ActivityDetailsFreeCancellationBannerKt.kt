/*
 * Renders an info banner saying cancellation is free until a given date, with that date inserted
 * into a localized message and bolded. Its frame is built only from stacked backgrounds and
 * paddings, not a border modifier.
 */
package activitydetails

import androidx.compose.foundation.background
import theme.AppColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.styleWord

@Composable
fun FreeCancellationBanner(
    date: String,
    modifier: Modifier = Modifier,
) {
    // Modifier order draws the frame. After clipping to 4dp corners, info300 fills everything, and
    // the 3dp start padding leaves it as a 3dp stripe on the left. neutrals300 then fills the
    // rest, and the 1dp vertical and end paddings leave it as a 1dp line on the top, bottom and
    // right around the inner 2dp-rounded background. Reordering these steps changes or removes the
    // stripe.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(Colors.info300)
            .padding(start = 3.dp)
            .background(Colors.neutrals300)
            .padding(vertical = 1.dp)
            .padding(end = 1.dp)
            .background(Colors.primaryBackground, RoundedCornerShape(2.dp))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.ic_info_blue),
            contentDescription = null,
            tint = Color.Unspecified
        )
        val message = stringResource(id = StringIds.free_cancelling_message).replaceKeyValue(
            "booking_date", date
        )
        Text(
            text = message.styleWord(date, Typography.body1Bold),
            modifier = Modifier.padding(start = 8.dp),
            style = Typography.body1.copy(color = AppColors.textPrimary)
        )
    }
}
