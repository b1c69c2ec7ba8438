/*
 * Declares mapping a rect into parent space and a suspending bring-into-view request.
 */
package ui.bringintoview

import androidx.compose.ui.geometry.Rect

interface BringIntoViewScope {
    fun calculateRectForParent(localRect: Rect): Rect
    suspend fun bringIntoView(localRect: () -> Rect?)
}
