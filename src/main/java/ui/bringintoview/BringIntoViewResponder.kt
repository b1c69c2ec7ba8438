/*
 * Declares a suspending request to show a child's bounds, which are supplied lazily and may be
 * null.
 */
package ui.bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

interface BringIntoViewResponder {

    suspend fun bringChildIntoView(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?)
}
