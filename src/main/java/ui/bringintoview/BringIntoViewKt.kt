package ui.bringintoview

import l2.s_2
import x1.h_2

// Moves a rect given in sourceCoordinates' space into this layout's space.
private fun s_2.toLocalBounds(
    sourceCoordinates: s_2,
    rect: h_2
): h_2 {
    // The offset is the source origin as seen from this layout, and shifting the rect by it
    // changes the rect's coordinate space.
    val topLeftOffset = this.X(sourceCoordinates, false)
    return rect.u(topLeftOffset.m())
}
