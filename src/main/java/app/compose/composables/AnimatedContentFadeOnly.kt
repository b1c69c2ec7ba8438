/*
 * Shows content that changes with targetState, using one fixed transition: the new content fades
 * in while the old fades out at the same time, with no slide or size animation.
 */
package app.compose.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

@Composable
fun <T> AnimatedContentFadeOnly(
    targetState: T,
    label: String = "",
    content: @Composable AnimatedContentScope.(targetState: T) -> Unit,
) {
    AnimatedContent(
        targetState = targetState,
        label = label,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        content = content,
    )
}
