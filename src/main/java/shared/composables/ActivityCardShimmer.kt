/*
 * Extension on ShimmerScope, so it can only be called where shimmer boxes are available. Three
 * ShimmerBox children stack vertically inside a full-width column.
 */
package shared.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shimmer.ShimmerBox
import shimmer.ShimmerScope

/**
 * Placeholder of an activity card while the list loads: the image area (2:1, as the card's image)
 * then a title bar and a shorter details bar.
 */
@Composable
fun ShimmerScope.activityCardShimmer() {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Height follows width at 2:1; for example, a card 360dp wide gets an image block 180dp
        // tall.
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.0f)
        )
        // The padding is top-only, so the 70% width is still measured against the full column
        // width.
        ShimmerBox(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(0.7f)
                .height(16.dp)
        )
        // Narrower and thinner than the title bar, so the two bars read as a title and the details
        // below it.
        ShimmerBox(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(0.4f)
                .height(12.dp)
        )
    }
}
