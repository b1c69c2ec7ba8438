/*
 * Draws a slanted gradient bar over composables, with the bar's position driven by one shared
 * ShimmerState. drawShimmer clips to bounds and records each composable's size and its root
 * position minus state.parentOffset. On each draw it passes these with the state's progress, angle
 * and parent size to computeTranslation, whose clamped result drawShimmerBar turns into a filled
 * parallelogram.
 */
package shimmer

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import kotlin.math.cos
import kotlin.math.sin

class ShimmerScope(
    val state: ShimmerState
) {

    /**
     * Horizontal position of the shimmer bar for the current animation progress,
     * clamped to the extent of the composable.
     */
    private fun computeTranslation(
        barAngle: Float,
        parentWidth: Float,
        parentHeight: Float,
        animPercentage: Float,
        childOffset: Offset,
        childWidth: Float,
        childHeight: Float
    ): Float {
        val barAngleRadians = Math.toRadians(barAngle.toDouble()).toFloat()
        // Horizontal extent of the bar's top edge: at 0 degrees it equals barWidth, and it shrinks
        // toward zero as the angle nears 90.
        val barWidthWithOffset = state.barWidth * cos(barAngleRadians)
        val barWidthHeightAngle =
            childHeight * sin(barAngleRadians) + barWidthWithOffset
        val barWidthOffsetX = childOffset.y * sin(barAngleRadians)
        // Total sweep distance across the parent: its width, plus the bar's width, plus the extra
        // shift the slant adds over the parent's height.
        val parentShorterSize = parentWidth + barWidthWithOffset + parentHeight * sin(barAngleRadians)
        // Moves to the child's own x by subtracting its left offset and the slant shift at its
        // top, then clamps to the child's width plus slant and bar width. Example: angle 0,
        // barWidth 100, parentWidth 400, progress 0.5 and child x 50 give 500·0.5−0−50 = 200.
        return (parentShorterSize * animPercentage -
                barWidthOffsetX - childOffset.x).coerceIn(
            0f,
            childWidth + barWidthHeightAngle
        )
    }

    fun Modifier.drawShimmer(
        colorCenter: Color = state.colorCenter,
        colorEdge: Color = state.colorEdge
    ): Modifier = this.clipToBounds().composed {

        // Written by the layout callbacks below and read while drawing, so each draw uses the
        // latest measured size and position.
        val composableHeight = remember { mutableFloatStateOf(0f) }
        val composableWidth = remember { mutableFloatStateOf(0f) }
        val offsetState = remember {
            mutableStateOf(Offset(0f, 0f))
        }

        onGloballyPositioned {
            // Subtracting parentOffset puts every child in the parent's frame, so siblings show
            // one continuous bar.
            offsetState.value =
                it.positionInRoot() - state.parentOffset
        }.onSizeChanged {
            composableHeight.floatValue = it.height.toFloat()
            composableWidth.floatValue = it.width.toFloat()
        }.drawWithContent {

            val barOffset = computeTranslation(
                state.barAngle,
                state.parentWidth,
                state.parentHeight,
                state.animPercentage,
                offsetState.value,
                composableWidth.floatValue,
                composableHeight.floatValue
            )

            drawShimmerBar(
                barOffset,
                composableHeight.floatValue,
                state.barAngle,
                state.barWidth,
                colorCenter,
                colorEdge
            )
        }
    }

    /**
     * Draws a slanted bar filled with an edge-center-edge gradient.
     */
    fun DrawScope.drawShimmerBar(
        horizontalTranslation: Float,
        barHeight: Float,
        angle: Float,
        barWidth: Float,
        colorCenter: Color,
        colorEdge: Color
    ) {

        val barAngleRadians = Math.toRadians(angle.toDouble()).toFloat()

        val startX = -barWidth * cos(barAngleRadians) + horizontalTranslation
        val endY = barWidth * sin(barAngleRadians)
        // The bottom corners move left by barHeight·sin(angle), which slants the bar; at 0 degrees
        // the shape is an upright rectangle.
        val bottomRightX = horizontalTranslation - (barHeight * sin(barAngleRadians))
        val bottomLeftX = startX - (barHeight * sin(barAngleRadians))


        val path = Path().apply {
            moveTo(
                startX,
                0f
            )
            lineTo(
                horizontalTranslation,
                0f
            )
            lineTo(
                bottomRightX,
                barHeight
            )
            lineTo(
                bottomLeftX,
                barHeight
            )
            close()
        }

        // The gradient runs from the top-left corner to the top-right point shifted down by endY.
        // It uses the edge color at 0, the center color at 0.3 and the edge color again from 0.7,
        // and Clamp holds the edge color beyond both ends.
        drawPath(
            path,
            Brush.linearGradient(
                0f to colorEdge,
                0.3f to colorCenter,
                0.7f to colorEdge,
                start = Offset(
                    startX,
                    0f
                ),
                end = Offset(
                    horizontalTranslation,
                    endY
                ),
                tileMode = TileMode.Clamp
            )
        )
    }

}
