/*
 * A functional interface with one close callback; callers may pass a lambda.
 */
package ui.navigation

fun interface CloseListener {

    fun onClose()
}
