/*
 * Shows a full-width warning banner with an info icon and a centered message, shown when a voucher
 * search finds no activities.
 */
package composables.vouchers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

/***
 * Display banner when there is not searchResults for vouchers
 *
 * @param modifier in order to override default modifier attributes for specific layout needs
 */
@Composable
fun NoActivitiesForVoucherBanner(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so the full width, warning background and
    // 16dp padding are added on top of it; icon and text sit 8dp apart and are vertically
    // centered.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.warning300)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, accessibility services skip the icon and read only the
        // message.
        Icon(
            painter = painterResource(DrawableIds.ic_info),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Black
        )
        // Center alignment applies within the text's own width, so it shows when the message wraps
        // onto several lines.
        Text(
            text = stringResource(StringIds.no_experiences_available_msg),
            style = Typography.body1.copy(textAlign = TextAlign.Center),
        )
    }
}
