package ui.bringintoview

import x1.h_2

interface BoundsRequester {

    /**
     * Asks for the given rect to be shown; the call suspends until that request is handled.
     */
    suspend fun requestBounds(rect: h_2)
}
