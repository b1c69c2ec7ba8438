/*
 * Holds composable lambdas for the plus banner: a 16dp close glyph with no content description,
 * and an IncludedTabPlusBanner instance with 32dp padding and empty click callbacks.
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

object PlusBannerComposables {

    /**
     * Color.Unspecified applies no tint, so the drawable keeps its own colors; this glyph is 16dp,
     * 2dp smaller than MelveToBanner's.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )
    }

    val bannerContent: @Composable () -> Unit = {
        IncludedTabPlusBanner(
            modifier = Modifier.padding(32.dp),
            onShowButtonClicked = {},
            onCloseButtonClicked = {}
        )
    }
}
