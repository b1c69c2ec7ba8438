/*
 * Holds shared composable lambdas for a top app bar: tinted icons for navigation and info, a heart
 * toggle that switches on a Boolean, and three pairs in which one lambda draws
 * ActivitiesListAndMapTopBar with a RefineSearchTopBarData variant and a second wraps it in a
 * full-width Surface.
 */
package activities.topbar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors

internal object TopAppBarComposables {
    /**
     * A null contentDescription leaves the icon unlabelled for accessibility services.
     */
    val navIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_arrow_left),
            contentDescription = null,
            tint = Colors.primary500
        )
    }

    /**
     * The AnimatedContentScope receiver lets this serve as an AnimatedContent content block: true
     * draws the filled heart, false the empty one, and Color.Unspecified keeps the drawable's own
     * colours.
     */
    val favouriteToggleLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { favourite ->
        if (favourite) Icon(
            painter = painterResource(DrawableIds.ic_favourite_heart_filled),
            contentDescription = null,
            tint = Color.Unspecified
        ) else Icon(
            painter = painterResource(DrawableIds.ic_favourite_heart_empty),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    /**
     * Pinned to 24dp so the icon size stays fixed.
     */
    val infoIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_info_activities),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Colors.primary500
        )
    }

    /**
     * Uses the defaultParis data with hasFavourites set to true.
     */
    val switchLambda: @Composable () -> Unit = {
        ActivitiesListAndMapTopBar(
            RefineSearchTopBarData.defaultParis.copy(hasFavourites = true)
        )
    }

    /**
     * Stretches switchLambda's bar to full width on a Surface background.
     */
    val dividerLambda: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = switchLambda
        )
    }

    /**
     * Same as switchLambda but starts from defaultEmpty.
     */
    val indicatorLambda: @Composable () -> Unit = {
        ActivitiesListAndMapTopBar(
            RefineSearchTopBarData.defaultEmpty.copy(hasFavourites = true)
        )
    }

    /**
     * Full-width Surface around indicatorLambda.
     */
    val toggleLambda: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = indicatorLambda
        )
    }

    /**
     * Uses defaultParis as is, without the hasFavourites override.
     */
    val checkboxLambda: @Composable () -> Unit = {
        ActivitiesListAndMapTopBar(
            RefineSearchTopBarData.defaultParis
        )
    }

    /**
     * Full-width Surface around checkboxLambda.
     */
    val sliderLambda: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = checkboxLambda
        )
    }
}
