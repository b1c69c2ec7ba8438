/*
 * A functional interface with a single reload callback, usable as a lambda.
 */
package ui.navigation

fun interface ReloadListener {

    fun onReload()
}
