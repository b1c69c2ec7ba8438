/*
 * Provides a shared search-term callback that discards each text value.
 */
package app.cymetec.composables

object SearchTermChangeHandler {
    val instance: (String) -> Unit = {}
}
