/*
 * Adds rotary scroll callbacks, a preview one and a main one, to a Compose node.
 */
package app.rotary

import androidx.compose.ui.node.DelegatableNode

interface RotaryScrollListener : DelegatableNode {
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onRotaryScrollPreview(event: RotaryScrollEvent): Boolean
}
