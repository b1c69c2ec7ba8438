/*
 * Draws a bordered card announcing that an extra night was added. It shows a nights icon, a bold
 * caller-supplied title and a localized purchase line with the price inserted and bolded, with a
 * confetti image laid over the card's right end. The Box takes the Row's intrinsic height, so the
 * confetti can stretch to exactly that height. The title arrives already formatted, and only the
 * price line's template is resolved here.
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
import theme.Colors
import theme.Typography
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.styleWord

@Composable
fun ExtraNightAddedBanner(
    title: String,
    price: String,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Max makes the Box as tall as its tallest child needs, so fillMaxHeight on the
    // confetti below gets a bounded height instead of an unbounded one. Background and border use
    // the same shape, so their corners line up.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(Colors.primaryBackground, MaterialTheme.shapes.extraSmall)
            .border(
                width = 1.dp,
                color = Colors.neutrals100,
                shape = MaterialTheme.shapes.extraSmall
            )
    ) {
        Row {
            // Tint Unspecified keeps the drawable's own colors, and the null description leaves
            // the icon out of accessibility output.
            Icon(
                painter = painterResource(id = DrawableIds.ic_nights),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .padding(vertical = 16.dp),
                tint = Color.Unspecified
            )
            // weight(1f) gives the text column all the width left after the icon, and the 24dp end
            // padding keeps the text away from the card's right edge.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, end = 24.dp)
                    .padding(vertical = 16.dp)
                    .weight(1f), verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    style = Typography.body1Bold.copy(color = Color.Black)
                )

                // The "price" key is replaced by the price, and styleWord then bolds the first
                // match of the price string within the result.
                // Ellipsis only takes effect once the two-line limit is hit.
                Text(
                    text = stringResource(id = StringIds.extra_night_purchase_singular)
                        .replaceKeyValue("price", price).styleWord(price, Typography.body1Bold),
                    modifier = Modifier.padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Typography.body1.copy(color = Color.Black)
                )
            }
        }
        // The Image is declared after the Row, so the Box draws it on top, pinned to the right
        // end. FillBounds stretches it to the full card height without keeping its aspect ratio.
        Image(
            painter = painterResource(id = DrawableIds.ic_confetti),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterEnd),
            contentScale = ContentScale.FillBounds
        )
    }
}
