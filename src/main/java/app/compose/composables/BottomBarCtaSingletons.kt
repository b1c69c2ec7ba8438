/*
 * Exposes two prebuilt composable lambdas on a singleton object, so every use shares one instance:
 * an arrow icon and a reservation call-to-action with fixed content.
 */
package app.compose.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import theme.Colors
import app.resources2.DrawableIds

object BottomBarCtaSingletons {

    /**
     * A null contentDescription marks the icon as decorative, and the tint recolors it.
     */
    val arrowIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_arrow_top_grey),
            contentDescription = null,
            tint = Colors.primary500
        )
    }

    /**
     * Both action callbacks are no-op lambdas.
     */
    val reserveButtonLambda: @Composable () -> Unit = {
        AdvancedCta(
            price = "200,00 €",
            label = "TOTAL À PAYER",
            actionText = "Réserver",
            icon = null,
            modifier = Modifier,
            secondaryAction = {},
            onMainActionButtonClicked = {}
        )
    }
}
