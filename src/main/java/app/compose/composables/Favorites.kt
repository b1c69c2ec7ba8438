/*
 * Draws a favorite toggle button over a translucent circular backdrop, and its icon crossfades
 * whenever isFavorite changes. The outer box stacks a padded circle beneath the IconButton with
 * both centered, and the caller's modifier sizes and places the whole group.
 */
package app.compose.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dimens.scaledDp
import theme.Colors

@Composable
fun FavoriteIconButton(isFavorite: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // This is drawn first so it sits behind the icon, and its 70% alpha lets the content
        // underneath show through.
        Box(
            modifier = Modifier
                .padding(scaledDp(6))
                .size(scaledDp(25))
                .background(Colors.primaryBackground.copy(alpha = 0.7F), CircleShape)
        )
        IconButton(onClick = onClick) {
            // The content lambda receives the new isFavorite value, which fades in while the old
            // one fades out.
            AnimatedContent(
                targetState = isFavorite,
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                label = "Favorite Icon Button Animation",
                content = FavoritesSingletons.favoriteHeartLambda
            )
        }
    }

}
