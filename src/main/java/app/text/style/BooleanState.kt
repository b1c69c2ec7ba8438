/*
 * Provides a fixed Compose State holding one Boolean value that never changes.
 */
package app.text.style

import androidx.compose.runtime.State

internal class BooleanState(override val value: Boolean) : State<Boolean>
