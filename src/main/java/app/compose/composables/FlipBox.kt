/*
 * Animates one angle between 0 and 180 degrees and draws only one face at a time, chosen by
 * comparing the angle with the switch point. The delay depends on which way the card is turning.
 * That direction is read from showContent each time the composable runs again.
 */
package app.compose.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import flip.Switchable

/**
 * A card with two faces that turns around its vertical axis when [showContent] is toggled: [front]
 * while it is not switched, [back] once it is. Each face gets the modifier that carries the turn.
 * The turn lasts [animationSpeed] ms and starts after [animationDelay] ms when turning to the back,
 * after [outAnimationDelay] ms when turning back to the front; the faces swap once [targetRotation]
 * (a share of the half turn, 0 to 1) of the turn is done.
 */
@Composable
fun FlipBox(
    showContent: Switchable,
    animationSpeed: Int,
    animationDelay: Int,
    outAnimationDelay: Int,
    targetRotation: Float,
    modifier: Modifier = Modifier,
    front: @Composable (Modifier) -> Unit,
    back: @Composable (Modifier) -> Unit,
) {
    val rotation by animateFloatAsState(
        targetValue = if (showContent.isSwitched) 180f else 0f,
        animationSpec = tween(
            durationMillis = animationSpeed,
            delayMillis = if (showContent.isSwitched) animationDelay else outAnimationDelay,
        ),
        label = "FlipBox rotation",
    )
    val density = LocalDensity.current.density
    Box(modifier = modifier) {
        // Example: targetRotation 0.5 swaps faces at 90 degrees, when the card is edge-on. With 1,
        // the front stays until the angle reaches exactly 180; with 0, the back is shown
        // throughout.
        if (rotation < 180f * targetRotation) {
            front(
                Modifier.graphicsLayer {
                    rotationY = rotation
                    // The camera distance is 12 times the screen density, so the perspective depth
                    // is the same in dp on every screen.
                    cameraDistance = 12f * density
                },
            )
        } else {
            // The back face is turned half a turn further, so it reads the right way round once
            // the card has turned.
            back(
                Modifier.graphicsLayer {
                    // At an angle of 180 this is 0, so the back ends facing the viewer.
                    rotationY = rotation - 180f
                    cameraDistance = 12f * density
                },
            )
        }
    }
}
