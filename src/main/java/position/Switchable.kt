package position

import j0.m1_2

/**
 * Exposes the position for reading; changes go through toggle.
 */
interface Switchable {
    val position: m1_2<SwitchPosition>
    fun toggle()
}
