/*
 * Pairs a composable with the text size and vertical alignment for placing it inline in text.
 */
package calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.TextUnit

data class TextContent(
    val size: TextUnit,
    val align: PlaceholderVerticalAlign,
    val content: @Composable () -> Unit
)
