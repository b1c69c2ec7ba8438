/*
 * A single-method functional interface, so a lambda can serve as the click callback.
 */
package ui.navigation

fun interface ClickListener {
    fun onClick()
}
