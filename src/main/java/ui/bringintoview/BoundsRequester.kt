/*
 * Declares one suspending call that receives a rect in Compose geometry.
 */
package ui.bringintoview

import androidx.compose.ui.geometry.Rect

interface BoundsRequester {

    suspend fun requestBounds(rect: Rect)
}
