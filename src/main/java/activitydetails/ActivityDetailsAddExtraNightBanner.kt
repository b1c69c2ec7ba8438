/*
 * Renders a tappable promo banner offering an extra night at the given price: a row with a nights
 * icon, a title and message column, and a confetti image with a plus icon stacked over it at the
 * end. The caller supplies the price text and the onClick callback. The price is inserted into the
 * message string and styled in bold. The row's height is set from its content, so the confetti box
 * can stretch to match the text column.
 */
package activitydetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.buildStyledText
import com.norvino.beneficiary.core.utils.extractBold
import modifiers.appClickable
import theme.Colors
import theme.AppColors
import theme.Typography

/**
 * Holds no state; the only inputs are price, onClick and modifier, and the caller's modifier comes
 * first in the chain.
 */
@Composable
fun ActivityDetailsAddExtraNightBanner(
    price: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Max gives the row the height of its tallest child, usually the text column, so
    // the fillMaxHeight children below get a bounded height to fill. appClickable covers the whole
    // row, so a tap anywhere calls onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .appClickable(onClick = onClick)
            .background(Colors.primary50, MaterialTheme.shapes.extraSmall)
            .border(1.dp, AppColors.border, MaterialTheme.shapes.extraSmall)
    ) {
        // The icon is decorative and has no content description; its 16dp start and vertical
        // padding set the banner's minimum inner margin.
        Icon(
            painter = painterResource(DrawableIds.ic_nights),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(vertical = 16.dp)
                .size(24.dp),
            tint = Color.Magenta
        )

        // weight(1f) gives the text all the width left after the icon and the confetti box, which
        // pushes the box to the end edge.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .padding(start = 12.dp)
                .padding(vertical = 16.dp)
                .weight(1f)
        ) {
            Text(
                text = stringResource(StringIds.extra_night_banner_title),
                overflow = TextOverflow.Ellipsis,
                style = Typography.body1Bold.copy(color = Color.Black)
            )
            // The resource string goes through extractBold, then its "extra_night_price" key is
            // replaced with price. The same price string is the key mapped to body1Bold in
            // buildStyledText.
            Text(
                text = buildStyledText(
                    stringResource(StringIds.extra_night_banner_message).extractBold()
                        .replaceKeyValue("extra_night_price", price),
                    mapOf(price to Typography.body1Bold)
                ),
                style = Typography.body1.copy(color = Color.Black),
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        // Confetti background with the plus icon centered on top
        Box(
            modifier = Modifier.fillMaxHeight(),
            ) {
            // FillBounds stretches the confetti to the box height without keeping its aspect
            // ratio.
            Image(
                painter = painterResource(DrawableIds.ic_confetti),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight(),
                contentScale = ContentScale.FillBounds
            )
            // Box draws children in order, so the plus icon is drawn after the confetti and sits
            // above it.
            Icon(
                painter = painterResource(DrawableIds.ic_plus),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(24.dp),
                tint = Colors.primary500
            )
        }
    }
}
