/*
 * Builds a responder that shifts a child's requested bounds into root coordinates. It then asks
 * the hosting Android View, read from LocalView at request time, to show that rectangle.
 */
package ui.bringintoview

import android.graphics.Rect as AndroidRect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.geometry.Rect

fun bringIntoViewResponder(owner: CompositionLocalConsumerModifierNode): BringIntoViewResponder {
    return object : BringIntoViewResponder {
        override suspend fun bringChildIntoView(
            childCoordinates: LayoutCoordinates,
            boundsProvider: () -> Rect?,
        ) {
            val view = owner.currentValueOf(LocalView)

            val currentBounds = childCoordinates.positionInRoot()
            // Child-local bounds are offset by the child's position in the root: a child at (0,
            // 100) with bounds (0, 0, 50, 20) gives (0, 100, 50, 120). Null bounds skip the
            // request.
            val targetBounds = boundsProvider()?.let { bounds ->
                bounds.translate(currentBounds)
            }

            targetBounds?.let {
                view.requestRectangleOnScreen(it.toRect(), false)
            }
        }
    }
}

private fun Rect.toRect() =
    AndroidRect(this.left.toInt(), this.top.toInt(), this.right.toInt(), this.bottom.toInt())
