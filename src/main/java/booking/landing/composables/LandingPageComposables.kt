/*
 * Exposes composable lambdas for the landing page: a decorative back-arrow icon drawn in its own
 * colors, and a fixed LandingPageContent call.
 */
package booking.landing.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds

internal object LandingPageComposables {
    val backArrowIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(DrawableIds.ic_arrow_left),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

    val loadingLandingPageContent: @Composable () -> Unit =
        @Composable {
            // Arguments are positional: true first, null for the next three, and no-op lambdas for
            // all six callbacks.
            LandingPageContent(
                true,
                null,
                null,
                null,
                {},
                {},
                {},
                {},
                {},
                {},
            )
        }
}
