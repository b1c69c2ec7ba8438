/*
 * Holds a button's visibility and an optional selected-filter count.
 */
package mapmarkers

data class FilterAndListButtonState(
    val isVisible: Boolean = true,
    val filtersSelectedCount: Int? = null
)
