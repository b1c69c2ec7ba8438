/*
 * Builds a loading skeleton for an activity details screen out of fixed-size colored boxes, so the
 * page keeps roughly the shape of the real content while it has nothing to show. One composable
 * takes a back callback and wraps everything in ShimmerContainer, inside whose content lambda each
 * placeholder box applies drawShimmer after its background color. Top to bottom, the page stacks a
 * 16:9 header with a back button and title bars, a rounded card, a centered block of bars and
 * buttons, and two list sections of icon-and-text rows. Only the back button reacts to input, and
 * nothing here holds state.
 */
package app.upcoming.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.Colors
import shimmer.ShimmerContainer

/**
 * The callback goes unchanged to the back button's onClick, so the caller decides what leaving the
 * loading screen does.
 */
@Composable
fun UpcomingActivityDetailsLoading(onBackButtonClicked : () -> Unit) {
    // Every placeholder in the tree below sits inside this container's content lambda and calls
    // drawShimmer there.
    ShimmerContainer {
        // fillMaxSize makes this column take the container's whole area. Children stack in
        // declaration order, and their own top padding supplies the spacing between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // Height follows width here: 1.7777778 is 16/9, so a 360dp-wide screen gives a header
            // about 202.5dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
            ) {
                // This fill is declared first so it draws underneath, because Box stacks later
                // children on top of earlier ones. That keeps the back button and title bars
                // visible over it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Colors.shimmerContentColor)
                        .drawShimmer()
                )

                // With no align modifier, the button sits at the Box's top-start corner. Padding
                // comes before size, so it shifts the 42dp button 8dp from the left and 12dp from
                // the top instead of shrinking it. clip comes after size, so it rounds exactly
                // that 42dp square into a circle.
                IconButton(
                    onClick = onBackButtonClicked,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 12.dp)
                        .size(42.dp)
                        .clip(CircleShape),
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }

                // Title placeholders anchored to the bottom of the header image
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 16.dp)
                ) {
                    // This bar has a fixed 150dp width on every screen size. It and the next bar
                    // use shimmerBackgroundColor, which differs from the header fill they sit on.
                    Box(
                        modifier = Modifier
                            .width(150.dp)
                            .height(20.dp)
                            .background(Colors.shimmerBackgroundColor)
                            .drawShimmer()
                    )

                    // Top padding comes before width and height, so it adds an 8dp gap above the
                    // 300dp by 20dp bar rather than cutting into it.
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .width(300.dp)
                            .height(20.dp)
                            .background(Colors.shimmerBackgroundColor)
                            .drawShimmer()
                    )
                }
            }

            // Two padding calls stack here: 16dp on each side and 16dp above. Because they come
            // before fillMaxWidth, only the width left after the side padding is filled, so a
            // 360dp screen gives a 328dp card. The background uses the theme's medium shape, so
            // the corners follow the theme.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(Colors.shimmerContentColor, MaterialTheme.shapes.medium)
                    .drawShimmer()
            )

            // Modifier order matters here. The first top padding sits outside the background and
            // forms a gap below the card, while the padding after background insets the children
            // 16dp inside the colored area on every side. CenterHorizontally centers the
            // fixed-width bars below.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(Colors.shimmerBackgroundColor)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // These are two short centered bars, 120dp and then 60dp, with the second spaced
                // 8dp below the first.
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(20.dp)
                        .background(Colors.shimmerContentColor)
                        .drawShimmer()
                )
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .width(60.dp)
                        .height(20.dp)
                        .background(Colors.shimmerContentColor)
                        .drawShimmer()
                )

                // Both columns carry weight(1f), so they split the row's width equally. With a
                // 328dp section interior, each half gets 164dp.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    // The fixed 80dp and 150dp bars are centered within this half of the row, and
                    // the second column repeats the same pair. A 150dp bar leaves 14dp spare in a
                    // 164dp half.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .width(80.dp)
                                .height(20.dp)
                                .background(Colors.shimmerContentColor)
                                .drawShimmer()
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .width(150.dp)
                                .height(20.dp)
                                .background(Colors.shimmerContentColor)
                                .drawShimmer()
                        )
                    }

                    Column(
                        modifier = Modifier
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .width(80.dp)
                                .height(20.dp)
                                .background(Colors.shimmerContentColor)
                                .drawShimmer()
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .width(150.dp)
                                .height(20.dp)
                                .background(Colors.shimmerContentColor)
                                .drawShimmer()
                        )
                    }
                }

                // This is a full-width 40dp block with the theme's extraSmall shape. fillMaxWidth
                // fills the 16dp-inset interior of the section, not the whole screen.
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(Colors.shimmerContentColor, MaterialTheme.shapes.extraSmall)
                        .drawShimmer()
                )

                // Children of this column start-align by default, so the fractions below give
                // left-aligned lines of different lengths. With a 328dp interior, 0.85, 0.95 and
                // 0.5 give about 278.8dp, 311.6dp and 164dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The 16dp top padding separates this group of lines from the block above,
                    // while the next two lines use 8dp.
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth(0.85f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(0.95f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(0.5f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }

                // A taller 50dp block with extraSmall corners closes the section.
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(Colors.shimmerContentColor, MaterialTheme.shapes.extraSmall)
                        .drawShimmer()
                )
            }

            // This section uses the same modifier order as the one above: an outer top gap, the
            // colored background, then an inner 16dp inset. Its children start-align because no
            // horizontal alignment is given.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(Colors.shimmerBackgroundColor)
                    .padding(16.dp)
            ) {
                // The heading bar is half the interior width, which is 164dp for a 328dp interior.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(20.dp)
                        .background(Colors.shimmerContentColor)
                        .drawShimmer()
                )

                // Each row pairs a 20dp square with a bar, and the bar's fraction applies only to
                // the width still free after the square. For example, 328dp minus the 20dp square
                // leaves 308dp, the 8dp start padding takes 8 more, and 0.7 of the remaining 300dp
                // gives 210dp.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(0.7f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }

                // This row follows the same pattern with 0.9, giving a 270dp bar in a 328dp
                // interior.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(0.9f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }

                // Here 0.8 gives a 240dp bar. The three different fractions keep the rows from
                // lining up evenly.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(0.8f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }
            }

            // This section duplicates the one above line for line: a half-width heading, then rows
            // at 0.7, 0.9 and 0.8. Editing one section leaves the two out of step unless both are
            // changed.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(Colors.shimmerBackgroundColor)
                    .padding(16.dp)
            ) {
                // The heading is measured against this section's own 16dp-inset interior, the same
                // as the heading in the previous section.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(20.dp)
                        .background(Colors.shimmerContentColor)
                        .drawShimmer()
                )

                // Bar widths here are computed from the width left after the 20dp square and 8dp
                // padding, exactly as in the matching rows above.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(0.7f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(0.9f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(0.8f)
                            .height(20.dp)
                            .background(Colors.shimmerContentColor)
                            .drawShimmer()
                    )
                }
            }
        }
    }
}
