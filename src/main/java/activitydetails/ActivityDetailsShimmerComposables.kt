/*
 * Draws a gray placeholder version of the activity details screen to show while its data loads,
 * built from ShimmerBox blocks sized like the real header, content cards and bottom bar.
 * ActivityDetailsScreenLoading wraps a Scaffold in a ShimmerContainer, and the section composables
 * are declared as ShimmerScope extensions, so they can only be called where a ShimmerScope
 * receiver is in scope. That receiver comes from the container's content lambda. The back
 * IconButton is the one interactive element, and it forwards clicks to the caller's callback.
 * Several rows use height(IntrinsicSize.Max) so that dividers and fillMaxHeight children match the
 * tallest sibling.
 */
package activitydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import modifiers.clipWithBorder
import shimmer.ShimmerBox
import shimmer.ShimmerContainer
import shimmer.ShimmerScope
import theme.Colors

@Composable
fun ActivityDetailsScreenLoading(onBackButtonClicked: () -> Unit) {
    // The content lambda of this container is what supplies the ShimmerScope receiver that
    // ActivityDetailsHeaderShimmer and ActivityDetailsContentShimmer need; the Scaffold lambdas
    // below do not provide one.
    ShimmerContainer(
        barWidth = 150.dp,
    ) {
        // The Scaffold places the bottom bar and reports its size through padding. Applying that
        // padding to the Column keeps the header and content from being laid out under the bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                ActivityDetailsBottomBarShimmer()
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // The header and content are stacked in call order. The Column has no scroll
                // modifier, so these placeholders do not scroll.
                ActivityDetailsHeaderShimmer(onBackButtonClicked)
                ActivityDetailsContentShimmer()
            }
        }
    }
}

/**
 * Lays out a 16:9 image block with the back button over it, a title line, two short label rows,
 * and a tinted band holding two centered columns split by a divider. The 4dp shadow elevation
 * lifts the header above the content below it.
 */
@Composable
fun ShimmerScope.ActivityDetailsHeaderShimmer(onBackButtonClicked: () -> Unit) {
    Surface(
        shadowElevation = 4.dp,
    ) {
        Column {
            // Box draws its children in order, so the IconButton, declared second, sits on top of
            // the image block at its top-start corner.
            Box {
                // The height comes from the width through the aspect ratio. For example, a
                // 360dp-wide screen gives a block 202.5dp tall.
                ShimmerBox(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                )
                IconButton(
                    onClick = onBackButtonClicked,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp)
                ) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
            }
            // Padding comes before fillMaxWidth, so the 70% applies to the width left after the
            // start padding. On a 360dp screen, 344dp remain, and the box is 240.8dp wide.
            ShimmerBox(
                Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .fillMaxWidth(0.7f)
                    .height(24.dp)
            )
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp)
            ) {
                ShimmerBox(
                    Modifier
                        .width(50.dp)
                        .height(24.dp)
                )
                ShimmerBox(
                    Modifier
                        .padding(start = 8.dp)
                        .width(150.dp)
                        .height(24.dp)
                )
            }
            // The two padding calls add up to 16dp at the start and 16dp above and below, with no
            // end padding.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .padding(vertical = 16.dp)
            ) {
                ShimmerBox(
                    Modifier
                        .width(120.dp)
                        .height(24.dp)
                )
                ShimmerBox(
                    Modifier
                        .padding(start = 8.dp)
                        .width(70.dp)
                        .height(24.dp)
                )
            }
            // IntrinsicSize.Max sizes the Row to its tallest child, so the VerticalDivider, which
            // fills the Row's height, stretches only that far. The band uses neutrals50 at 25%
            // alpha, while the blocks inside use the full color.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(Colors.neutrals50.copy(alpha = 0.25f)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This column is 24 + 4 + 24 = 52dp of blocks plus 32dp of padding, 84dp in total.
                // The right column is also 84dp, so the Row is 84dp tall and the divider is 84 −
                // 16 = 68dp.
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ShimmerBox(
                        Modifier
                            .width(100.dp)
                            .height(24.dp),
                        color = Colors.neutrals50
                    )
                    ShimmerBox(
                        Modifier
                            .padding(top = 4.dp)
                            .size(24.dp),
                        color = Colors.neutrals50
                    )
                }
                // VerticalDivider is placed in a Row, so it takes its height from the Row and its
                // 2dp thickness is horizontal; the vertical padding trims 8dp off each end.
                VerticalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    thickness = 2.dp,
                    color = Colors.neutrals50
                )
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ShimmerBox(
                        Modifier
                            .width(150.dp)
                            .height(24.dp),
                        color = Colors.neutrals50
                    )
                    ShimmerBox(
                        Modifier
                            .padding(top = 4.dp)
                            .width(150.dp)
                            .height(24.dp),
                        color = Colors.neutrals50
                    )
                }
            }
        }
    }
}

/**
 * Emits three sibling blocks straight into the caller's Column: a bordered card with text lines
 * and a trailing icon, a bordered card with a single line, and a section title with three
 * icon-and-line rows.
 */
@Composable
fun ShimmerScope.ActivityDetailsContentShimmer() {
    // The first two padding calls fall outside the border and leave a 16dp margin around the card.
    // The last padding(16.dp) falls inside the border and background. The border is drawn over the
    // background because border comes first in the chain.
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .border(2.dp, Colors.neutrals50, MaterialTheme.shapes.medium)
            .background(Colors.neutrals50.copy(alpha = 0.25f))
            .padding(16.dp)
    ) {
        ShimmerBox(
            Modifier.size(24.dp),
            color = Colors.neutrals50
        )
        // weight(1f) gives this column the width left over after the leading and trailing 24dp
        // icons. The fractional widths inside are fractions of that leftover width.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f)
        ) {
            // The three lines stack to 16 + (4 + 12) + (2 + 12) = 46dp. This is the tallest child,
            // so it sets the card's intrinsic height.
            ShimmerBox(
                Modifier
                    .fillMaxWidth(0.7f)
                    .height(16.dp),
                color = Colors.neutrals50
            )
            ShimmerBox(
                Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(1f)
                    .height(12.dp),
                color = Colors.neutrals50
            )
            ShimmerBox(
                Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth(0.4f)
                    .height(12.dp),
                color = Colors.neutrals50
            )
        }
        // Inside the IntrinsicSize.Max Row, fillMaxHeight makes this Box as tall as the text
        // column, so the trailing icon is centered against all three lines.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            ShimmerBox(
                Modifier
                    .padding(top = 4.dp)
                    .size(24.dp),
                color = Colors.neutrals50
            )
        }
    }

    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .border(2.dp, Colors.neutrals50, MaterialTheme.shapes.medium)
            .background(Colors.neutrals50.copy(alpha = 0.25f))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShimmerBox(
            Modifier.size(24.dp),
            color = Colors.neutrals50
        )
        // fillMaxWidth(1f) takes every bit of width left after the 24dp icon and the 8dp start
        // gap.
        ShimmerBox(
            Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(1f)
                .height(16.dp),
            color = Colors.neutrals50
        )
    }

    // padding(top = 16.dp) followed by padding(16.dp) leaves 32dp above the title and 16dp on the
    // other sides.
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(16.dp)
    ) {
        ShimmerBox(
            Modifier
                .fillMaxWidth(0.7f)
                .height(18.dp),
            color = Colors.neutrals50
        )
        // Each of the three rows is limited to 70% of the column's width. Inside a row, the text
        // block fills what remains after the icon.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(0.7f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerBox(
                Modifier.size(24.dp),
                color = Colors.neutrals50
            )
            ShimmerBox(
                Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(1f)
                    .height(16.dp),
                color = Colors.neutrals50
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(0.7f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerBox(
                Modifier.size(24.dp),
                color = Colors.neutrals50
            )
            ShimmerBox(
                Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(1f)
                    .height(16.dp),
                color = Colors.neutrals50
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(0.7f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerBox(
                Modifier.size(24.dp),
                color = Colors.neutrals50
            )
            ShimmerBox(
                Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(1f)
                    .height(16.dp),
                color = Colors.neutrals50
            )
        }
    }
}

/**
 * Builds a thin strip, then a row with an icon and a full-width line, then a row with an icon, two
 * stacked lines and a rounded block pushed to the end.
 */
@Composable
private fun ShimmerScope.ActivityDetailsBottomBarShimmer() {
    Surface {
        Column {
            // This 5dp full-width strip sits above both bar rows. It has no ShimmerBox content and
            // is shaped only by its modifiers.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .clipWithBorder()
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Colors.neutrals50.copy(alpha = 0.25f))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerBox(
                    Modifier.size(24.dp),
                    color = Colors.neutrals50
                )
                // Padding comes after the size modifiers, so the 16dp start gap is taken from
                // inside the 24dp-tall full-width area rather than added to it.
                ShimmerBox(
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .padding(start = 16.dp),
                    color = Colors.neutrals50
                )
            }
            // IntrinsicSize.Max fixes the Row height to its tallest child, which is the two-line
            // column at 18 + 4 + 18 = 40dp. That is the height the trailing block's fillMaxHeight
            // reaches.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(Colors.neutrals50.copy(alpha = 0.25f))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerBox(
                    Modifier.size(24.dp),
                    color = Colors.neutrals50
                )
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    ShimmerBox(
                        Modifier
                            .width(60.dp)
                            .height(18.dp),
                        color = Colors.neutrals50
                    )
                    ShimmerBox(
                        Modifier
                            .padding(top = 4.dp)
                            .width(100.dp)
                            .height(18.dp),
                        color = Colors.neutrals50
                    )
                }
                // The weighted Spacer takes all the free width between the text column and the
                // trailing block, which pushes the 150dp block to the end of the row.
                Spacer(Modifier.weight(1f))
                // fillMaxHeight matches the 40dp content height of the Row, not counting its 16dp
                // padding, and the clip rounds the block's corners with the theme's medium shape.
                ShimmerBox(
                    Modifier
                        .width(150.dp)
                        .fillMaxHeight()
                        .clip(MaterialTheme.shapes.medium),
                    color = Colors.neutrals50
                )
            }
        }
    }
}
