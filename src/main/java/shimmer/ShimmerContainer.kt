package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.random.Random
import theme.Colors

/**
 * A container that provides [ShimmerScope] to its content via the [content] parameter.
 * @param modifier [Modifier] to be applied to the container.
 * @param colorCenter [Color] to be drawn at the center of the shimmer.
 * @param colorEdge [Color] to be drawn at the edges of the shimmer.
 * @param barWidth [Dp] width of the shimmer bar.
 * @param barAngle [Float] angle of the shimmer bar.
 * @param durationMillis [Int] duration of the shimmer animation.
 * @param delayMillis [Int] delay before the shimmer animation starts.
 * @param repeatCount [Int] initial start offset of the shimmer animation in milliseconds.
 * @param content [ShimmerScope.() -> Unit] composable content to be placed inside the container.
 * @see ShimmerScope
 * */
@Composable
fun ShimmerContainer(
    modifier: Modifier = Modifier,
    colorCenter: Color = Colors.primaryBackground,
    colorEdge: Color = Color.Transparent,
    barWidth: Dp = 40.dp,
    barAngle: Float = 15f,
    durationMillis: Int = 600,
    delayMillis: Int = 500,
    repeatCount: Int = 0,
    content: @Composable ShimmerScope.() -> Unit
) {
    // A new random id is drawn on every recomposition, so the transition and animation labels
    // change each time.
    val transactionId = Random.nextLong(9999999L)
    // Scope for the animation transaction for infinite animation
    val transition = rememberInfiniteTransition("Shimmer Animation Infinite Transaction $transactionId")
    // Create the animation that animates from 0f to 1f over `durationMillis` and `delayMillis`
    val density = LocalDensity.current
    // Holds the container height in pixels, set from onSizeChanged; zero until the first measure.
    var animatedValue by remember { mutableFloatStateOf(0f) }
    // Holds the container width in pixels; zero until the first measure.
    var animatedOffset by remember { mutableFloatStateOf(0f) }
    // Stays null until the first global positioning, so no content is composed before layout runs.
    var brushState by remember { mutableStateOf<Offset?>(null) }
    // The bar width in Dp is converted to pixels with the current density.
    val stallPixels = with(density){
        barWidth.toPx()}
    // Each cycle waits delayMillis, then runs 0f to 1f over durationMillis; with the defaults one
    // cycle is 1100 ms.
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = durationMillis,
                delayMillis = delayMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(repeatCount)
        ),
        label = "Shimmer Animation $transactionId"
    )
    // The container's own size feeds the shimmer state, so the bar spans whatever area the
    // modifier gives it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                // Width goes to animatedOffset and height to animatedValue; ShimmerState receives
                // them in reverse order.
                animatedOffset = it.width.toFloat()
                animatedValue = it.height.toFloat()
            }
            .onGloballyPositioned { coordinates ->
                brushState = coordinates.positionInRoot()
            }
    ) {
        // Content is composed only once brushState is non-null, and reading progress.value here
        // recomposes it on every frame.
        brushState?.also { brush ->
            ShimmerScope(ShimmerState(progress.value, stallPixels, animatedValue, animatedOffset, colorCenter, colorEdge, barAngle, brush)).content()
        }
    }
}
