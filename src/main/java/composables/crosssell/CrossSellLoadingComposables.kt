/*
 * Provides placeholder content for the cross-sell list while it loads. shimmerContainerContent
 * draws one fixed-size card skeleton made of three stacked blocks. It runs as a ShimmerScope
 * extension, which is what makes drawShimmer available to each block. loadingContent shows
 * CrossSellListLoading, and crossSellPreviewContent reuses that inside a Surface.
 */
package composables.crosssell

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import shimmer.ShimmerScope
import theme.Colors

object CrossSellLoadingComposables {
    /**
     * Padding comes after the border, so the blocks get 175 - 2×10 = 155 dp of width and 336 - 20
     * = 316 dp of height. The blocks use 128 + 115 + 48 = 291 dp plus two 10 dp gaps, which makes
     * 311 dp and leaves 5 dp spare at the bottom.
     */
    val shimmerContainerContent: @Composable ShimmerScope.() -> Unit = {
        Column(
            modifier = Modifier
                .width(175.dp)
                .height(336.dp)
                .background(Colors.neutrals50)
                .border(BorderStroke(1.dp, SolidColor(Colors.neutrals100)))
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // Only the two top corners of this block are rounded, by 8 dp, so its bottom edge
            // stays square where it meets the block below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(128.dp)
                    .background(
                        color = Colors.primaryBackground,
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .drawShimmer()
                    .clipToBounds()
            )

            // This block and the last one use the default rectangle background, so the first block
            // is the only one with rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.dp)
                    .background(
                        color = Colors.primaryBackground
                    )
                    .drawShimmer()
                    .clipToBounds()
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color = Colors.primaryBackground
                    )
                    .drawShimmer()
                    .clipToBounds()
            )
        }
    }

    val loadingContent: @Composable () -> Unit = {
        CrossSellListLoading(1)
    }

    /**
     * Wrapping the content in a Material3 Surface gives it the theme's surface color behind it.
     */
    val crossSellPreviewContent: @Composable () -> Unit = {
        Surface(content = loadingContent)
    }

}
