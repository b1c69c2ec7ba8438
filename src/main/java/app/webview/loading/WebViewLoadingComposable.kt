package app.webview.loading

import androidx.compose.runtime.Composable
import dimens.scaledDp
import shimmer.ShimmerContainer
import theme.Colors

@Composable
fun WebViewLoading() {
  // The block layout comes from ComposableSingletons.shimmerLambda, while timing and base color
  // are set here. Duration and delay are both 800 ms, with a 50 ms delay between repeats.
  ShimmerContainer(
          widgetColor = Colors.neutrals100,
          heightShimmer = scaledDp(100),
          cornerRadius = 20f,
          animationDurationMills = 800,
          animationDelayMills = 800,
          animationDelayReapeatMills = 50,
          shimmer = ComposableSingletons.shimmerLambda
      )
}
