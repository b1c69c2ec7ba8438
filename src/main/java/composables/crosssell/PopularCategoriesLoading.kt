/*
 * Draws the loading skeleton for a popular categories section. PopularCategoriesLoading lays out a
 * full-width column with a 22dp bar above a row of chips. It calls PopularCategoriesItemLoading
 * once per chip, passing the chip's position, which each chip turns into its own shimmer
 * repeatCount.
 */
package composables.crosssell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import shimmer.ShimmerContainer
import theme.Colors

@Composable
fun PopularCategoriesItemLoading(index: Int){
    // The index scales repeatCount by 50, so indices 0 to 3 give 0, 50, 100 and 150.
    ShimmerContainer(
        colorCenter = Colors.neutrals100,
        barWidth = 150.dp,
        barAngle = 30f,
        durationMillis = 800,
        delayMillis = 800,
        // staggers the shimmer start by position
        repeatCount = index * 50
    ) {
        // Each chip is a 60 by 18dp grey block with 5dp rounded corners.
        Spacer(modifier = Modifier
            .height(18.dp)
            .width(60.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(Colors.neutrals100))
    }
}

@Composable
fun PopularCategoriesLoading(){
    Column(Modifier
        .fillMaxWidth()
        .background(Colors.neutrals100)
        .padding(start = 20.dp, end = 0.dp, top = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
        // The 22dp bar has the same neutrals100 colour as the column, so it reads as a gap above
        // the chips.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(22.dp)
            .background(Colors.neutrals100))
        // Chips sit 10dp apart. The column's 0dp end padding lets the row run to the right edge.
        Row(Modifier, Arrangement.spacedBy(10.dp), Alignment.Top){
            // The range 0..3 is inclusive, so exactly four chips are drawn.
            for(index in 0..3){
                PopularCategoriesItemLoading(index)
            }
        }
    }
}
