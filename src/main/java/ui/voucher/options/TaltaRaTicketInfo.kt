/*
 * Draws a tappable 48 dp pass icon with a ticket code shown beneath it, stacked and centred in a
 * column. The caller supplies the code text, an optional outer modifier and the tap handler; only
 * the icon button reacts to taps, not the text.
 */
package ui.voucher.options

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors
import theme.Typography
import androidx.compose.ui.graphics.Color

@Composable
public fun TaltaRaTicketInfo(
    code: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(
            onClick = onClick,
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_pass),
                contentDescription = code,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified,
            )
        }
        
        Text(
            text = code,
            style = Typography.body1.copy(
                color = Colors.icons
            ),
        )
    }
}
