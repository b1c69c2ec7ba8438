package ui.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection
import k0.k0_2
import ui.scroll.f_2
import ui.scroll.i_2
import ui.scroll.q

/**
 * Contains default values for scrollable components.
 */
object ScrollableDefaults {

    /**
     * Returns f_2.a.a() unchanged; callers get the same value as calling it directly.
     */
    fun a(): f_2 = f_2.a.a()

    /**
     * The default fling behavior for scrollable components.
     */
    @Composable
    fun flingBehavior(): q {
        // Keying remember on flingSpec rebuilds the i_2 wrapper only when the spec instance
        // changes, so recomposition keeps one fling behavior.
        val flingSpec = i0.b()
        return remember(flingSpec) { i_2(flingSpec) }
    }

    /**
     * The default overscroll effect for scrollable components.
     */
    @Composable
    fun overscrollEffect(): k0_2 = k0.b()

    /**
     * Whether the scroll delta has to be reversed: for vertical or left-to-right scrolling this is the
     * opposite of [reverseScrolling], for horizontal scrolling in a right-to-left layout it is
     * [reverseScrolling] itself.
     */
    fun d(
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        reverseScrolling: Boolean
    ): Boolean =
        when {
            // Vertical or left-to-right scrolling: reversed unless reverseScrolling is set
            orientation == Orientation.Vertical || layoutDirection != LayoutDirection.Rtl -> !reverseScrolling
            // Horizontal scrolling in a right-to-left layout: reversed only if reverseScrolling is set
            reverseScrolling -> true
            else -> false
        }
}
