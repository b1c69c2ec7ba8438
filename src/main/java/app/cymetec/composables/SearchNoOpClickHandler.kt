/*
 * Provides a shared no-argument click callback whose body does nothing.
 */
package app.cymetec.composables

object SearchNoOpClickHandler {
    val instance: () -> Unit = {}
}
