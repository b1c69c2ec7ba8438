/*
 * Draws a 120dp square voucher thumbnail, with an optional pill-shaped status label over its
 * bottom center. The image card fills the box and falls back to a placeholder drawable while the
 * image is missing. The label reads redeemed or inactive depending on isRedeemed. It is left out
 * entirely when hideLabel is true.
 */
package ui.voucher.options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.composables.ImageCard
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Composable
fun voucherImage(
    image: String,
    isRedeemed: Boolean,
    hideLabel: Boolean,
    modifier: Modifier = Modifier,
) {
    // The box and the image share the same 120dp size, so the label's bottom alignment lands on
    // the image's bottom edge.
    Box(
        modifier = modifier.size(120.dp)
    ) {
        ImageCard(
            image = image,
            contentDescription = "",
            modifier = Modifier
                .size(120.dp)
                .clip(RectangleShape),
            placeholder = DrawableIds.ic_box_placeholder,
        )
        // When hideLabel is true, only the image is composed and isRedeemed has no effect.
        if (!hideLabel) {
            val labelText =
                if (isRedeemed) {
                    stringResource(StringIds.redeemed)
                } else {
                    stringResource(StringIds.inactive)
                }
            // Modifier order matters here. The first padding lifts the pill 4dp off the edge, and
            // the background then paints the translucent black circle shape. The later paddings
            // sit inside that shape, so the pill is the text width plus 16dp by the text height
            // plus 4dp.
            Text(
                text = labelText,
                style =
                    Typography.body2.copy(
                        color = Colors.primary50,
                    ),
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 4.dp)
                        .background(
                            Color.Black.copy(alpha = 0.66f),
                            shape = CircleShape,
                        ).padding(horizontal = 8.dp)
                        .padding(vertical = 2.dp),
            )
        }
    }
}
