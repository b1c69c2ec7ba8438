/*
 * A switch position that is either Off or On.
 */
package position

sealed class SwitchPosition {
    object Off : SwitchPosition()
    object On : SwitchPosition()
}
