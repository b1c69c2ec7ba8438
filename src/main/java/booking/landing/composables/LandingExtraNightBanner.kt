/*
 * Renders a promotional banner row with a decorative icon on the left and a column holding a bold
 * title over a regular description. Both texts use the primary background color and sit on a 60%
 * opaque dark fill. Callers can only change the gap above the banner, through topPadding.
 */
package booking.landing.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.Colors
import theme.Typography
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.replaceKeyValue

@Composable
fun LandingPageExtraNightBanner(
    topPadding: Dp = 20.dp
) {
    // Modifier order matters here. The top padding comes before background, so the gap stays
    // outside the tinted area. The 16dp padding after background insets the content inside the
    // fill.
    Row(
        modifier = Modifier
            .padding(top = topPadding)
            .background(Colors.neutrals900.copy(alpha = 0.6f))
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        Image(
            painter = painterResource(DrawableIds.ic_extra_nights),
            contentDescription = null
        )

        Column(
            Modifier.padding(start = 8.dp)
        ) {
            // The title resource goes through replaceKeyValue with the key "brand" and a fixed
            // literal value.
            Text(
                text = stringResource(StringIds.search_landing_extra_night_banner_title).replaceKeyValue(
                    "brand", "Acme"
                ),
                style = Typography.body1Bold.copy(
                    color = Colors.primaryBackground
                )
            )

            Text(
                text = stringResource(StringIds.search_landing_extra_night_banner_desc),
                style = Typography.body1.copy(
                    color = Colors.primaryBackground
                ),
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
