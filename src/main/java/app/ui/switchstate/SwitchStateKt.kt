/*
 * Maps true to SwitchState.On and false to SwitchState.Off.
 */
package app.ui.switchstate

fun Boolean.toSwitchState(): SwitchState {
    return when (this) {
        true -> SwitchState.On
        false -> SwitchState.Off
    }
}
