/*
 * Models selectable options as a closed set of immutable variants that share value, selected and
 * enabled fields; they differ in label type and nullability, and only the first two variants give
 * the flags defaults.
 */
package app.option

sealed class Option {

    /**
     * Only variant whose value may be null; its Int label and icon URL default to null, so it can
     * be built from a value alone.
     */
    data class TripAdvisorOption(
        val value: String?,
        val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
        val label: Int? = null,
        val iconLabelUrl: String? = null,
    ) : Option()

    data class GenericOption(
        val value: String,
        val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
        val label: String,
    ) : Option()

    data class PersonCountOption(
        val value: String,
        val isSelected: Boolean,
        val isEnabled: Boolean,
        val label: String,
    ) : Option()

    data class SortOption(
        val value: String,
        val isSelected: Boolean,
        val isEnabled: Boolean,
        val label: Int,
    ) : Option()
}
