/*
 * Shows shimmerLambda inside ShimmerContainer with fixed bar, timing and repeat settings.
 */
package app.webview.loading

import androidx.compose.runtime.Composable
import dimens.scaledDp
import shimmer.ShimmerContainer
import theme.Colors

@Composable
fun WebViewLoading() {
  // colorCenter neutrals100 is the tone of most placeholder blocks.
  ShimmerContainer(
          colorCenter = Colors.neutrals100,
          barWidth = scaledDp(100),
          barAngle = 20f,
          durationMillis = 800,
          delayMillis = 800,
          repeatCount = 50,
          content = ComposableSingletons.shimmerLambda
      )
}
