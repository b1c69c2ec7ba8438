/*
 * Draws a single shimmering placeholder block for a loading list. A ShimmerContainer with fixed
 * bar, angle and timing settings wraps a Column that holds one rounded grey Spacer.
 */
package composables.crosssell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import shimmer.ShimmerContainer
import theme.Colors

@Composable
fun CrossSellListLoading(numberOfItems: Int){
    // numberOfItems only feeds repeatCount, scaled by 50, so 3 gives 150. The Column still draws
    // exactly one block.
    ShimmerContainer(
        colorCenter = Colors.neutrals100,
        barWidth = 150.dp,
        barAngle = 30f,
        durationMillis = 800,
        delayMillis = 800,
        // staggers the shimmer start by position
        repeatCount = numberOfItems * 50
    ) {
        Column{
            // Padding comes before height and background, so the 10dp margin stays uncoloured
            // around a 100dp grey fill.
            Spacer(modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 10.dp)
                .height(100.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(3.dp))
                .background(Colors.neutrals100))
        }
    }
}
