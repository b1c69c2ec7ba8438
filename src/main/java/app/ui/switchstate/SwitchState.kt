/*
 * Declared On then Off, so On has ordinal 0 and Off has ordinal 1.
 */
package app.ui.switchstate

/**
 * The two positions of a switch.
 */
enum class SwitchState {
    On,
    Off,
}
