/*
 * Three fixed Compose Dp sizes in one object, ready for padding or spacer modifiers.
 */
package app.resources2

import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the upcoming-activity cards: [max] between item rows, [max_4] under the card's
 * top image, [max_2] around the intro text and between an icon and its label.
 */
object Dp {
    val max = 16.dp
    val max_4 = 8.dp
    val max_2 = 4.dp
}
