/*
 * Wraps either a filter option or a range with a mutable checked flag that starts unchecked by
 * default.
 */
package app.pricing

sealed class SelectableFilterItem(var isChecked: Boolean) {

    class OptionItem(
        val option: FilterOptionLegacy,
        isChecked: Boolean = false
    ) : SelectableFilterItem(isChecked)

    class RangeItem(
        val range: RangeLegacy,
        isChecked: Boolean = false
    ) : SelectableFilterItem(isChecked)
}
