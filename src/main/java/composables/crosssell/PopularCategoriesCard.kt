/*
 * Renders one tappable chip showing a category's text inside a 40dp tall box. The box is as wide
 * as its content and takes caller-chosen colours and start and end padding. A tap passes both the
 * category and the voucher it was given back through onPopularThingsClicked, so the caller decides
 * what a tap does.
 */
package composables.crosssell

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.voucher3.Voucher
import cms.components.Category as Category2
import theme.Typography

@Composable
fun PopularThingCard(startPadding: Dp, endPadding: Dp, backGroundColor: Color, borderColor: Color, voucher: Voucher, category: Category2, onPopularThingsClicked: (Category2, Voucher) -> Unit){
    // Spacing between neighbouring chips comes entirely from startPadding and endPadding.
    // Clickable follows clip, so the touch feedback takes the 5dp rounded shape. The final 10dp
    // padding is inner spacing inside the clickable area.
    Box(
        modifier = Modifier
            .padding(
                start = startPadding,
                end = endPadding
            )
            .height(40.dp)
            .wrapContentWidth()
            .background(backGroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(5.dp))
            .clip(RoundedCornerShape(5.dp))
            .clickable { onPopularThingsClicked(category, voucher) }
            .padding(10.dp)
    ){
        // The inner padding leaves 20dp of height for the text (40dp minus 10dp top and 10dp
        // bottom). Text beyond three lines ends in an ellipsis.
        Text(
            text = category.textValue,
            modifier = Modifier.align(Alignment.Center),
            style = Typography.body1,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}
