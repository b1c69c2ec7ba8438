/*
 * Fills the available space with a cropped background picture chosen by theme, STAY by default,
 * and dims it with a dark layer.
 */
package booking.landing.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.place.Theme
import landing.background.LandingBackgrounds
import theme.Colors

@Composable
internal fun LandingPageBackground(theme: Theme = Theme.STAY){
    val painter = painterResource(LandingBackgrounds.getLandingBackground(theme))

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // This is emitted after the Image. Because alpha wraps the background, the neutrals900 fill
    // ends up 70% opaque and dims whatever lies beneath it.
    Spacer(
        modifier = Modifier.fillMaxSize()
            .alpha(0.7f)
            .background(Colors.neutrals900)
    )

}
