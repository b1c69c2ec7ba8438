package booking.calendar.composables

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import material3.resources.Icon2
import theme.Colors

/**
 * Each value is a composable lambda held once as a property, so every caller gets the same
 * instance rather than a new lambda on each recomposition.
 */
object BottomAppBarComposables {

    val arrowIconLambda: @Composable () -> Unit = {
        Icon2(
            painter = painterResource(DrawableIds.ic_arrow_top_pressed),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            contentColor = Colors.primary500,
        )
    }

    /**
     * The bar shows its button enabled and loading at the same time, with a fixed zero price and
     * click handlers that do nothing.
     */
    val priceLambda: @Composable () -> Unit = {
        PartnerCalendarBottomAppBar(
            text = "0.00 €",
            isButtonEnabled = true,
            isButtonLoading = true,
            onClick = { },
            onPriceClick = { }
        )
    }
}
