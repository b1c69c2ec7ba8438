/*
 * Returns a copy of the given push state with its pending-update flag cleared.
 */
package com.norvino.smartboxbeneficiary.services

object ClearStateModifier : Function1<PushState, PushState> {
    override fun invoke(p1: PushState): PushState =
            p1.copy(
                    shouldUpdate = false
            )

}
