/*
 * Holds two reusable composable lambdas for MelveToBanner: the close glyph that its close button
 * draws, and a banner instance with 32dp padding and no-op callbacks.
 */
package app.ui.included

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import androidx.compose.ui.graphics.Color

object MelveToBannerComposables {

    /**
     * An 18dp close glyph with no content description; MelveToBanner uses it as the content of
     * its close IconButton.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * Both callbacks are empty lambdas, so tapping the call-to-action or close button here has no
     * effect; the 32dp padding lands on the card's outer modifier.
     */
    val bannerContent: @Composable () -> Unit = {
        MelveToBanner(
            modifier = Modifier.padding(32.dp),
            onShowButtonClicked = {},
            onCloseButtonClicked = {}
        )
    }
}
