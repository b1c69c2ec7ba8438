package ui.bringintoview

import x1.h_2

/**
 * The rect from calculateRectForParent is in the parent's space; bringIntoView may receive null,
 * meaning no rect.
 */
interface BringIntoViewScope {
    fun calculateRectForParent(localRect: h_2): h_2
    suspend fun bringIntoView(localRect: () -> h_2?)
}
