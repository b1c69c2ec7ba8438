/*
 * Turns a base size into an sp font size that grows with the smallest screen width, read from the
 * current Compose configuration.
 */
package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A font size that grows with the screen: [size] sp on a screen whose smallest width is 300dp or
 * less, and proportionally larger on wider screens (e.g. 12 gives 24sp at 600dp).
 */
@Composable
fun fontSizeOf(size: Int): TextUnit {
    // Narrow screens are clamped to 300dp, so the result is never below size sp; a 280dp phone
    // still gives 12sp for 12.
    val smallestWidthDp = LocalConfiguration.current.smallestScreenWidthDp.coerceAtLeast(300)
    return (size * smallestWidthDp / 300f).sp
}
