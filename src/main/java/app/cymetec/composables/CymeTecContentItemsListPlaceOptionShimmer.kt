/*
 * Draws one placeholder row for the location list. The row holds a shimmering square and a
 * shimmering bar, on a background chosen by the row's index.
 */
package app.cymetec.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.isOdd
import app.util.orDefault
import app.util.takeIfTrue
import kotlin.random.Random
import shimmer.ShimmerContainer
import theme.Colors

@Composable
fun CymeTecContentItemsListPlaceOptionShimmer(index: Int) {
    val isOdd = index.isOdd()
    // Drawn again each time this function recomposes, since it is not remembered. It gives a width
    // from 150 to 199 dp, because Random.nextInt excludes its upper bound, so placeholder bars
    // differ in length.
    val contentWidth = Random.nextInt(150, 200)
    ShimmerContainer {
        // Rows alternate their background by index parity
        val backgroundColor = isOdd.takeIfTrue(Colors.primaryBackground)
            .orDefault(Colors.secondaryBackground)
        // The Row sets vertical centring, so the 20 dp blocks line up inside the 16 dp padding on
        // every side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 20 dp square block in neutrals50 with the shimmer drawn over it.
            Spacer(
                modifier = Modifier
                    .size(20.dp)
                    .background(Colors.neutrals50)
                    .drawShimmer(),
            )
            // Padding comes before width, so the 16 dp start gap sits outside the random-width bar
            // and separates it from the square.
            Spacer(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .width(contentWidth.dp)
                    .height(20.dp)
                    .background(Colors.neutrals50)
                    .drawShimmer(),
            )
        }
    }
}
