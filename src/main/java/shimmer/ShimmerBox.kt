package shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.Colors

/**
 * A simple [Box] composable that draws a [drawShimmer] with a given [color] in a given [ShimmerScope]
 * @see drawShimmer
 * */
/**
 * Callable only on a ShimmerScope receiver, so it must sit inside ShimmerContainer's
 * content.
 */
@Composable
fun ShimmerScope.ShimmerBox(
    modifier: Modifier = Modifier,
    color: Color = Colors.neutrals50,
) {
    // The background is applied before drawShimmer, so the shimmer is drawn over the base color.
    Box(
        modifier = modifier.background(color).drawShimmer()
    )
}
