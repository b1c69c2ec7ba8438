package app.rotary

import app.node.EventNode

/**
 * Both callbacks return true when the event is consumed.
 */
interface RotaryScrollListener : EventNode {
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onRotaryScrollPreview(event: RotaryScrollEvent): Boolean
}
