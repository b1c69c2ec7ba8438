/*
 * Holds one shared false BooleanState so callers reuse it instead of allocating a new one.
 */
package app.text.style

internal object LoadedStates {
    private val FALSE_STATE = BooleanState(false)

    fun getFalseState(): BooleanState = FALSE_STATE
}
