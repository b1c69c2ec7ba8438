/*
 * Shows product details in a sheet that slides up from the bottom over a dimmed backdrop, with a
 * message and a confirm button. The caller's show flag is copied into local state by an effect,
 * and that state drives both the backdrop and the slide animation. A second flag, set while the
 * animated content is composed, keeps the full-screen container alive until the exit slide ends.
 * Tapping the backdrop or the button only calls onBottomSheetDismissed, so the sheet hides only
 * when the caller passes show as false.
 */
package product

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvino.beneficiary.core.utils.buildStyledText
import app.util.capitalize
import app.util.replaceKeyValues
import app.compose.composables.ImageCard
import app.compose.composables.PrimaryButton
import app.contact.items.ProductDetails2
import resources.R
import theme.AppColors
import theme.AppTypography

@Composable
fun ProductDetailsBottomSheet(
    show: Boolean,
    details: ProductDetails2?,
    onBottomSheetDismissed: () -> Unit
) {
    // A null details returns before anything is composed, so the backdrop and sheet vanish at once
    // with no exit slide.
    if (details == null) return // Don't render if details are null

    // Starts false, so the first composition with show true draws nothing until the effect below
    // copies the value.
    var showSheet by remember { mutableStateOf(false) }
    // True only while the AnimatedVisibility content is in composition, including the exit
    // animation, because that content disposes only after sliding out.
    var renderFlag by remember { mutableStateOf(false) }

    // Use LaunchedEffect to handle the changes in the show parameter
    LaunchedEffect(show) {
        // The effect restarts on every change of show, so the latest value always wins; the write
        // lands after composition and triggers a recomposition.
        showSheet = show
    }

    // Example: show goes from true to false, so showSheet becomes false while renderFlag is still
    // true. The container stays, the backdrop goes and the sheet slides out. When the exit ends,
    // onDispose clears renderFlag and this condition drops the container.
    if (showSheet || renderFlag) {
        // Fills the screen so the backdrop can cover everything, and the sheet is aligned to the
        // bottom inside it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Tied to showSheet rather than renderFlag, so the backdrop disappears as soon as
            // dismissal starts instead of waiting for the slide to end.
            if (showSheet) {
                // Dimmed backdrop; tapping it dismisses the sheet
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.33f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onBottomSheetDismissed
                        )
                )
            }

            // AnimatedVisibility to show/hide the bottom sheet with animation
            AnimatedVisibility(
                visible = showSheet,
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = spring(
                        stiffness = Spring.StiffnessMedium
                    ),
                    initialOffsetY = { it },
                ),
                exit = slideOutVertically(
                    animationSpec = spring(
                        stiffness = Spring.StiffnessMedium
                    ),
                    targetOffsetY = { it },
                ),
            ) {
                // Keeps the container composed until the exit animation has finished
                DisposableEffect(Unit) {
                    // Set on entering composition so the outer condition holds for as long as this
                    // content exists.
                    renderFlag = true
                    onDispose {
                        // Runs when AnimatedVisibility removes the content after the exit slide,
                        // letting the outer Box leave composition.
                        renderFlag = false
                    }
                }

                // The Column sets this Box's size. The rounded background uses matchParentSize and
                // starts 50dp down, so the top of the 120dp image sticks out above the sheet's
                // edge.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Rounded sheet background behind the content
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .matchParentSize()
                            .padding(top = 50.dp)
                            .background(
                                AppColors.background,
                                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                            )
                    )

                    // Stacks the image, the message and the button from the bottom, and its height
                    // becomes the sheet's height.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // Product image
                        ImageCard(
                            image = details.imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .width(120.dp)
                                .align(Alignment.CenterHorizontally),
                            placeholder = R.drawable.ic_box_placeholder,
                        )

                        // Fills the two title placeholders in the localized template, then maps
                        // the source title to the highlight style in the map given to
                        // buildStyledText.
                        val text = buildStyledText(
                            stringResource(R.string.plus_source_box_details).capitalize().replaceKeyValues(
                                "source_box_title" to details.sourceTitle,
                                "gifted_box_title" to details.giftedTitle,
                            ),
                            mapOf(details.sourceTitle to AppTypography.highlight)
                        )

                        // Text composable for displaying the message
                        Text(
                            text = text,
                            modifier = Modifier.padding(16.dp),
                            style = AppTypography.body,
                        )

                        // PrimaryButton composable for the "got it" button
                        PrimaryButton(
                            text = stringResource(R.string.got_it_button),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            onClick = onBottomSheetDismissed
                        )
                    }
                }
            }
        }
    }
}
