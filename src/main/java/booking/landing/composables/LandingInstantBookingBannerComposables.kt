/*
 * Exposes two composable lambdas for the landing page's instant-booking area: an info icon with a
 * localized content description, and a wrapper that calls LandingInstantBookingBanner with no
 * arguments.
 */
package booking.landing.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.DrawableIds
import app.resources2.StringIds

internal object LandingInstantBookingBannerComposables {
    val instantBookingInfoIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(DrawableIds.ic_instant_book_info),
                contentDescription = stringResource(StringIds.voucher_landing_instant_booking),
                tint = Color.Unspecified,
            )
        }

    val instantBookingBanner: @Composable () -> Unit =
        @Composable {
            LandingInstantBookingBanner()
        }
}
