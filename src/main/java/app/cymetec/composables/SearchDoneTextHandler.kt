/*
 * Provides a shared keyboard-done callback that discards the text it receives.
 */
package app.cymetec.composables

object SearchDoneTextHandler {
    val instance: (String) -> Unit = {}
}
