/*
 * Scales dp and sp sizes with the smallest screen width on the same 300dp baseline as fontSizeOf.
 * The Int extension and scaledSp only forward to scaledDp and fontSizeOf.
 */
package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A size that grows with the screen, like [fontSizeOf]: [size] dp on a screen whose smallest width
 * is 300dp or less, and proportionally larger on wider screens.
 */
@Composable
fun scaledDp(size: Int): Dp {
    // The division is in float, so 7 at 400dp gives about 9.33dp rather than a truncated 9.
    val smallestWidthDp = LocalConfiguration.current.smallestScreenWidthDp.coerceAtLeast(300)
    return (size * smallestWidthDp / 300f).dp
}

/**
 * The font size of [size] scaled with the screen: the same as [fontSizeOf].
 */
@Composable
fun scaledSp(size: Int): TextUnit = fontSizeOf(size)

/**
 * [scaledDp] of this value.
 */
val Int.scaledDp: Dp
    /**
     * The getter must be composable because scaledDp reads the configuration.
     */
    @Composable
    get() = scaledDp(this)
