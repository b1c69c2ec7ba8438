/*
 * Compose modifier helpers: click handling variants built on clickable, and one upward shadow
 * gradient reused under several names. The stateful variants use composed, so each element keeps
 * its own remembered state.
 */
package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Time during which further clicks after a handled one are ignored by [singleClickable]. */
private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** The app's clickable: the standard ripple and click handling. */
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)

/** Same as [appClickable], for call sites that only pass the click handler. */
fun Modifier.makeClickable(onClick: () -> Unit): Modifier = appClickable(onClick = onClick)

/** Clickable without the ripple indication. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // With a null indication, clickable takes an explicit interaction source; remembering it keeps
    // the same source across recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/**
 * Clickable that handles one click and ignores the ones that follow within
 * [SINGLE_CLICK_INTERVAL_MS], so a double tap does not run the action twice.
 */
fun Modifier.singleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // A one-element array holds the last handled click time as a mutable box that triggers no
    // recomposition when written. Starting at 0 lets the first click through.
    val lastClick = remember { longArrayOf(0L) }
    clickable(enabled = enabled) {
        val now = System.currentTimeMillis()
        // Ignored clicks do not move the window. With a first click at 1000 ms, a click at 1300 is
        // dropped (300 < 500) and one at 1600 runs (600 ≥ 500).
        if (now - lastClick[0] >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick[0] = now
            onClick()
        }
    }
}

/**
 * Shadow cast upwards by a bar fixed at the bottom of a screen: a gradient from transparent at the
 * top to a light shade at the bottom of the strip it is applied to.
 */
fun Modifier.topShadow(): Modifier =
    background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.12f))))

/** The separator strip above a bottom bar: the same upward shadow as [topShadow]. */
fun Modifier.clipWithBorder(): Modifier = topShadow()

/** Applies the upward shadow of [topShadow] to the given spacer modifier. */
fun spacerModifier(modifier: Modifier): Modifier = modifier.topShadow()
