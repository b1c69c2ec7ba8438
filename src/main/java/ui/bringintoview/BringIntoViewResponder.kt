package ui.bringintoview

import l2.s_2
import x1.h_2

interface BringIntoViewResponder {

    /**
     * boundsProvider may return null, and then there is nothing to bring into view.
     */
    suspend fun bringChildIntoView(childCoordinates: s_2, boundsProvider: () -> h_2?)
}
