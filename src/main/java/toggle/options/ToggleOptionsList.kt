/*
 * Immutable holder of key and state string lists, both empty by default.
 */
package toggle.options

data class ToggleOptionsList(
    val keys: List<String> = emptyList<String>(),
    val states: List<String> = emptyList<String>()
)
