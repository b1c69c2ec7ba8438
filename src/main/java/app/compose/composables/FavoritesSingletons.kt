/*
 * Holds shared composable lambdas for favorite state: one picks a heart icon from a Boolean inside
 * animated content, and two others render FavoriteIconButton fixed on or off.
 */
package app.compose.composables

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds

object FavoritesSingletons {

    /**
     * true shows the filled heart and false the empty one; Color.Unspecified applies no tint, so
     * the drawable keeps its own colors.
     */
    val favoriteHeartLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { isFav ->
        when (isFav) {
            true -> Icon(
                painter = painterResource(DrawableIds.ic_favourite_heart_filled),
                contentDescription = null,
                tint = Color.Unspecified
            )
            false -> Icon(
                painter = painterResource(DrawableIds.ic_favourite_heart_empty),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }

    /**
     * Both toggles pass an empty onClick.
     */
    val favoriteToggleOnLambda: @Composable () -> Unit = {
        FavoriteIconButton(isFavorite = true, onClick = {})
    }

    val favoriteToggleOffLambda: @Composable () -> Unit = {
        FavoriteIconButton(isFavorite = false, onClick = {})
    }
}
