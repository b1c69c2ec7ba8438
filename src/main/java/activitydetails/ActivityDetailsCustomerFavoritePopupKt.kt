/*
 * Shows a persistent Material 3 tooltip above a round 36.dp icon button pinned to the bottom-end
 * corner of the enclosing Box. The button's layout callback records its vertical position, and the
 * tooltip content uses that value to limit its own height. A custom position provider places the
 * tooltip at the left edge, 16.dp below the anchor's bottom. Showing and dismissing both go
 * through one tooltip state, and both are launched in a coroutine scope tied to the composition.
 * Tapping the dismiss button or the dimmed area closes the tooltip.
 */
package activitydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import theme.Colors
import theme.Typography
import app.resources2.R
import app.util.replaceKeyValue
import app.compose.composables.PrimaryTextButton
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BoxScope.ActivityDetailsCustomerFavoritePopup(
   isVisible: Boolean,
) {
    // Starts as Dp.Unspecified and becomes the button's y position within its parent once the
    // button is laid out. Because it is state, the tooltip lambda that reads it recomposes with
    // the measured value.
    var iconSizeDp by remember {
        mutableStateOf(Dp.Unspecified)
    }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // Remembered without keys, so the provider and the density it captures come from the first
    // composition.
    val popupPositionProvider = remember {
        object : PopupPositionProvider {
            override fun calculatePosition(
               anchorBounds: IntRect,
               windowSize: IntSize,
               layoutDirection: LayoutDirection,
               popupContentSize: IntSize,
            ): IntOffset {
                // Window and content size are ignored: x is always 0 and y is the anchor bottom
                // plus 16.dp in pixels. For example, a bottom of 1800px at density 2.75 gives 1800
                // + 44 = 1844.
                val yOffsetPx = with(density) { 16.dp.roundToPx() }
                return IntOffset(
                    x  = 0,
                    y = anchorBounds.bottom + yOffsetPx,
                )
            }
        }
    }

    // Persistent keeps the tooltip open until dismiss is called. isVisible is used only as the
    // starting visibility when the state is created.
    val tooltipState = rememberTooltipState(
        isPersistent = true,
        initialIsVisible = isVisible,
    )
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 16.dp, bottom = 16.dp),
    ) {
        // For an 800.dp screen with the icon at y = 700.dp, the tooltip gets 800 - 700 - 16 - 36 =
        // 48.dp of height.
        TooltipBox(
            positionProvider = popupPositionProvider,
            tooltip = {
                // Leaves room below the tooltip for the offset and the 36.dp icon button
                CustomerFavoriteTooltip(
                    maxHeight = configuration.screenHeightDp.dp - iconSizeDp - 16.dp - 36.dp,
                    onDismiss = {
                        coroutineScope.launch {
                            // show and dismiss are suspend calls, which is why both are launched
                            // in the remembered scope.
                            tooltipState.dismiss()
                        }
                    }
                )
            },
            state = tooltipState,
        ) {
            IconButton(
               onClick = {
                   coroutineScope.launch { tooltipState.show() }
               },
               modifier = Modifier
                   .size(36.dp)
                   .background(color = Colors.secondaryBackground, shape = CircleShape)
                   .clip(CircleShape)
                   .onGloballyPositioned {
                       // Runs after layout and converts the pixel y of positionInParent to dp
                       // using the current density.
                       iconSizeDp = with (density) { it.positionInParent().y.toDp() }
                   },
               content = FavoritePopupSingletons.iconLambda,
            )
        }
    }


}

@Composable
internal fun CustomerFavoriteTooltip(
   maxHeight: Dp,
   onDismiss: () -> Unit,
) {
    // The fixed height lets the card take its natural size while the scrim Box below fills
    // whatever space is left.
    Column(
        modifier = Modifier
            .height(maxHeight),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Colors.primaryBackground),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Both texts pass through replaceKeyValue with the key "brand" and a fixed brand
                // name.
                Text(
                    text = stringResource(R.string.customer_favourite_modal_title).replaceKeyValue("brand", "Acme"),
                    style = Typography.body1Bold,
                )
                Text(
                    text = stringResource(R.string.customer_favourite_modal_paragraph).replaceKeyValue("brand", "Acme"),
                    modifier = Modifier.padding(top = 16.dp),
                    style = Typography.body1,
                )
            }
            Divider()

            PrimaryTextButton(
               text = stringResource(R.string.customer_favourite_modal_btn_dismiss),
               onClick = onDismiss,
            )
        }
        // Dimmed to 50% black. Tapping it calls the same onDismiss as the button.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.5f))
                .clickable(
                onClick = onDismiss,
            ),
        )
    }
}
