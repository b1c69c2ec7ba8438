/*
 * Draws a rounded, error-tinted card holding an icon, a centred message and a single tappable
 * button that calls the supplied callback. Everything sits in one horizontally centred Column. The
 * button is a Box whose modifier chain applies outer spacing, corner clipping, background, click
 * handling with a ripple and then inner padding, in that order.
 */
package vouchers.list.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import androidx.compose.foundation.shape.RoundedCornerShape

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcomingActivityErrorCard(onUpcomingActivityErrorClick: () -> Unit) {
    // Padding comes before background, so the tinted rounded area is inset 16 dp from each side
    // instead of running edge to edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Colors.error50, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative. Its 55 dp top padding mirrors
        // the button's 55 dp bottom padding, which keeps the card vertically balanced.
        Icon(
            painter = painterResource(id = DrawableIds.ic_voucher_error),
            contentDescription = null,
            modifier = Modifier.padding(top = 55.dp, bottom = 18.dp)
        )

        Text(
            text = stringResource(id = StringIds.voucher_upcoming_error_desc),
            style = Typography.body1,
            textAlign = TextAlign.Center,
        )

        // The interaction source is remembered so the same instance survives recomposition and the
        // ripple keeps tracking presses.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // ripple(true) gives a bounded ripple, which the clip in the chain below keeps inside the
        // 5 dp rounded corners.
        val indication = ripple(true)

        // Order matters here. The 18/55 dp padding sits outside the clip, background and click
        // area, so taps in that margin do nothing. The trailing 45 by 15 dp padding sits inside
        // them and enlarges the coloured, tappable button around the label.
        val clickableModifier = Modifier
            .padding(
                top = 18.dp,
                bottom = 55.dp,
            )
            .clip(RoundedCornerShape(5.dp))
            .background(Colors.primaryBackground)
            .clickable(
                interactionSource = interactionSource,
                indication= indication,
                onClick = { onUpcomingActivityErrorClick() }
            )
            .padding(horizontal = 45.dp, vertical = 15.dp)

        Box(
            modifier = clickableModifier,
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps the label on one line, and basicMarquee scrolls it horizontally
            // when it is wider than the button.
            Text(
                text = stringResource(id = StringIds.voucher_upcoming_error_cta),
                modifier = Modifier.basicMarquee(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.buttonAndLinks.copy(
                    color = Colors.primary500,
                ),
            )
        }
    }
}
