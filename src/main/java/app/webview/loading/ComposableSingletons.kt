/*
 * Draws a fixed skeleton of shimmering placeholder blocks and keeps the two composable lambdas
 * that build it in one singleton object. Control runs contentLambda → WebViewLoading →
 * ShimmerContainer, which receives shimmerLambda as its content and runs it with a ShimmerScope
 * receiver. Every block is a rounded, semi-transparent Spacer stacked top-down in a Column, and
 * each modifier chain ends in drawShimmer. All sizes go through scaledDp and nothing depends on
 * outside data, so the layout is the same on every call.
 */
package app.webview.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dimens.scaledDp
import shimmer.ShimmerScope
import theme.Colors

/**
 * Holding both lambdas as properties of one object means each is created once, and the same
 * instance is handed over on every recomposition.
 */
object ComposableSingletons {
  // Skeleton placeholder blocks animated by the surrounding shimmer container.
  val shimmerLambda: @Composable ShimmerScope.() -> Unit =
      @Composable {
        // The outer scaledDp(8) padding insets every block from the edges. The column has no
        // scroll modifier, so blocks that do not fit below the visible area cannot be scrolled to.
        Column(
            modifier = Modifier.padding(scaledDp(8)).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
          // Top bar: full width, 50 tall, in neutrals500, the darkest tone used. Every block
          // shares alpha 0.7 and a corner radius of scaledDp(5).
          Spacer(
                      Modifier.fillMaxWidth().height(scaledDp(50))
                          .background(
                              Colors.neutrals500
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // In this and each later chain padding comes before size, so the top gap is added
          // outside the block rather than taken from it: 8 + 30 gives 38 scaled units of column
          // height for a 200 by 30 block.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .size(scaledDp(200), scaledDp(30))
                          .background(
                              Colors.neutrals300
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Short 250 by 15 line in the lightest tone, neutrals100.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .size(scaledDp(250), scaledDp(15))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Large full-width block, 200 tall.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .fillMaxWidth()
                          .height(scaledDp(200))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Full-width 20-tall strip in neutrals300, the same middle tone as the 200 by 30 block.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .fillMaxWidth()
                          .height(scaledDp(20))
                          .background(
                              Colors.neutrals300
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Starts a run of six 10-tall lines: the first sits 8 below the strip and the rest 4
          // apart, with widths 250, 200, 200, 200, 150, 100.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .size(scaledDp(250), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(200), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(200), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(200), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Widths fall to 150 here and 100 next, so the run ends with a shorter last line.
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(150), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(100), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // A top gap of 20 rather than 8 sets off a second group, which repeats the large block,
          // strip and short-line pattern.
          Spacer(
                      Modifier.padding(top = scaledDp(20))
                          .fillMaxWidth()
                          .height(scaledDp(200))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Same 20-tall neutrals300 strip as the first group.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .fillMaxWidth()
                          .height(scaledDp(20))
                          .background(
                              Colors.neutrals300
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          // Three closing lines, 250 then two of 200, with the same 8 then 4 spacing as the first
          // run.
          Spacer(
                      Modifier.padding(top = scaledDp(8))
                          .size(scaledDp(250), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(200), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
          Spacer(
                      Modifier.padding(top = scaledDp(4))
                          .size(scaledDp(200), scaledDp(10))
                          .background(
                              Colors.neutrals100
                                  .copy(alpha = 0.7f),
                              shape = RoundedCornerShape(scaledDp(5))).drawShimmer()
                  )
        }
      }

  /**
   * Takes no receiver, so it fits wherever a bare composable lambda is expected.
   */
  val contentLambda: @Composable () -> Unit =
      @Composable {
        WebViewLoading()
      }
}
