package ui.bringintoview

import android.graphics.Rect
import androidx.compose.ui.platform.LocalView
import l2.s_2
import l2.t_2
import n2.h_2
import n2.i_2
import x1.h_2 as Rect2

fun bringIntoViewResponder(owner: h_2): BringIntoViewResponder {
    return object : BringIntoViewResponder {
        override suspend fun bringChildIntoView(
            childCoordinates: s_2,
            boundsProvider: () -> Rect2?,
        ) {
            val view = i_2.a(owner, LocalView)

            val currentBounds = t_2.e(childCoordinates)
            // The provided bounds are shifted by the child's position, moving them into the view's
            // coordinate space.
            val targetBounds = boundsProvider()?.let { bounds ->
                bounds.u(currentBounds)
            }

            targetBounds?.let {
                // A null rect skips the request. Passing false asks for scrolling without an
                // immediate jump.
                view.requestRectangleOnScreen(it.toRect(), false)
            }
        }
    }
}

private fun Rect2.toRect() =
    Rect(this.i().toInt(), this.l().toInt(), this.j().toInt(), this.e().toInt())
