/*
 * Shows a full-width informational row with an icon and a fixed text from string resources about a
 * non-admissible voucher. It takes no parameters, so its content never changes with ticket state.
 */
package composables

import androidx.compose.foundation.background
import theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Composable
fun VoucherTicketInfoBanner() {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.infoBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // A null contentDescription marks the icon as decorative, leaving the text beside it to
        // carry the message for accessibility services.
        Icon(
            painter = painterResource(DrawableIds.ic_shout_info),
            contentDescription = null,
            tint = Colors.primaryBackground
        )

        // The 8dp start padding separates the text from the icon, which shares its tint, and
        // Alignment.Top keeps the icon level with the first line when the text wraps.
        Text(
            text = stringResource(StringIds.box_pass_non_admissible_voucher_info_text),
            modifier = Modifier
                .padding(start = 8.dp),
            style = Typography.body1Bold.copy(Colors.primaryBackground),
        )

    }

}
