/*
 * Keeps two composable lambdas as values on a singleton object, so callers can pass or invoke the
 * same content without redefining it. The first draws a fixed arrow icon, and the second fills the
 * calendar bottom bar with fixed arguments.
 */
package booking.calendar.composables

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import androidx.compose.material3.Icon
import theme.Colors

object BottomAppBarComposables {

    /**
     * A null contentDescription marks the icon as decorative for accessibility services; it is
     * sized to 18 dp and tinted primary500.
     */
    val arrowIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_arrow_top_pressed),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Colors.primary500,
        )
    }

    /**
     * The bar is shown with its button enabled, with a fixed zero price and
     * click handlers that do nothing.
     */
    val priceLambda: @Composable () -> Unit = {
        PartnerCalendarBottomAppBar(
            totalPrice = "0.00 €",
            isButtonEnabled = true,
            isVisible = true,
            onApplyDateSelectionButtonClicked = { },
            onArrowUpButtonClicked = { }
        )
    }
}
