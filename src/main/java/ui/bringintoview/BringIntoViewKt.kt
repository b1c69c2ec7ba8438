package ui.bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

// Moves a rect given in sourceCoordinates' space into this layout's space.
private fun LayoutCoordinates.toLocalBounds(
    sourceCoordinates: LayoutCoordinates,
    rect: Rect
): Rect {
    // The offset is the source origin as seen from this layout, and shifting the rect by it
    // changes the rect's coordinate space.
    val topLeftOffset = this.localBoundingBoxOf(sourceCoordinates, false)
    return rect.translate(topLeftOffset.topLeft)
}
