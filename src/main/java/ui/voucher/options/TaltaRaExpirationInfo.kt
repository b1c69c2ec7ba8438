/*
 * Shows a voucher's expiration date under an optional icon button that opens a persistent tooltip
 * with explanatory text. A remembered popup position provider places the tooltip relative to the
 * anchor and clamps it against the window width. A coroutine scope from the composition drives the
 * suspending tooltip state when the icon is tapped. The tooltip is styled as a dark, rounded plain
 * tooltip with centred bold text.
 */
package ui.voucher.options

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.launch
import theme.Colors
import theme.Typography

/**
 * The icon parameter is a drawable resource id; when it is null the tooltip has no trigger here,
 * so only the date text is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaltaRaExpirationInfo(
    expirationDate: String,
    @DrawableRes icon: Int?,
    tooltip: String,
    modifier: Modifier = Modifier
) {
    // A persistent tooltip does not dismiss itself after a timeout, so it stays open until the
    // user dismisses it.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // Needed because TooltipState.show() is a suspend function and the click callback is not.
    val scope = rememberCoroutineScope()
    // Density is read during composition because calculatePosition runs outside it and cannot read
    // composition locals.
    val density = LocalDensity.current

    // Place the tooltip 4dp below the anchor, shifted 16dp to the left,
    // with its x kept so that the tooltip fits within the window width
    val tooltipPositionProvider = remember {
        // Worked example at density 2 (16dp is 32px, 4dp is 8px), window 1080px wide, tooltip
        // 300px wide, anchor right edge 500px: min(500, 780) - 32 gives x = 468. With the anchor
        // right edge at 900px, x is min(900, 780) - 32 = 748.
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                val yOffset = with(density) { 4.dp.roundToPx() }
                val xOffset = with(density) { 16.dp.roundToPx() }

                val x = anchorBounds.right.coerceAtMost(windowSize.width - popupContentSize.width) - xOffset
                // The tooltip always opens below the anchor, without a fallback to above it when
                // space runs out.
                val y = anchorBounds.bottom + yOffset
                return IntOffset(x, y)
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        TooltipBox(
            positionProvider = tooltipPositionProvider,
            tooltip = {
                val tooltipShape = MaterialTheme.shapes.medium
                PlainTooltip(
                    modifier = Modifier
                        .clip(tooltipShape)
                        .background(Colors.neutrals900),
                    shape = tooltipShape,
                    containerColor = Colors.neutrals900,
                    contentColor = Colors.primaryBackground
                ) {
                    // The fixed 300dp width sets the tooltip's width whatever the length of the
                    // text, so long texts wrap onto more lines.
                    Text(
                        text = tooltip,
                        modifier = Modifier
                            .width(300.dp)
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        style = Typography.body1Bold.copy(
                            color = Colors.primaryBackground,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            state = tooltipState,
            content = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The icon is the button that shows the tooltip
                    icon?.let {
                        // The button gives the icon a tap target, and its click only opens the
                        // tooltip.
                        IconButton(
                            onClick = {
                                scope.launch {
                                    // The launch is tied to the composition's scope, so it is
                                    // cancelled if this composable leaves the composition.
                                    tooltipState.show()
                                }
                            },
                            content = {
                                Icon(
                                    painter = painterResource(icon),
                                    contentDescription = null,
                                    modifier = Modifier.height(48.dp),
                                    tint = Color.Unspecified
                                )
                            }
                        )
                    }
                    // The date is shown whether or not an icon is present.
                    Text(
                        text = expirationDate,
                        style = Typography.body1.copy(
                            color = Colors.icons
                        )
                    )
                }
            }
        )
    }
}
