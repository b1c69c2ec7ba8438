/*
 * Models each section of an option panel as immutable data: an id, an expanded flag, a title, the
 * full option list and the current selection. Sort and TripAdvisor sections pass false for
 * multi-selection and hold at most one selected option. Generic and PersonCount sections pass true
 * and keep a nullable list of selections. Each companion object builds the matching Option subtype
 * with some fields fixed, so callers supply only what varies.
 */
package app.option

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList
import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * isMultiSelection is set by each subclass through the superclass constructor, so it is not part
 * of any subclass's data class equals, hashCode or copy.
 */
sealed class Section(val isMultiSelection: Boolean) {

    abstract val id: String

    abstract val isExpanded: Boolean

    /**
     * optionSelected is non-null here, unlike in TripAdvisorSection, so a sort section always
     * holds a current choice; the constructor does not check that it appears in options or agrees
     * with their isSelected flags.
     */
    data class SortSection(
        override val id: String,
        override val isExpanded: Boolean,
        @StringRes val titleId: Int,
        val optionSelected: Option.SortOption,
        val options: ImmutableList<Option.SortOption>,
    ) : Section(isMultiSelection = false) {

        companion object {

            /**
             * Both sort factories fix isEnabled to true and use a string resource id as the label,
             * so only the value and the selected state vary.
             */
            fun createOurSelection(value: String, isSelected: Boolean): Option.SortOption {
                return Option.SortOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = true,
                    label = StringIds.box_details_sort_our_selection,
                )
            }

            fun createByRating(value: String, isSelected: Boolean): Option.SortOption {
                return Option.SortOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = true,
                    label = StringIds.box_details_sort_by_rating,
                )
            }

        }
    }

    /**
     * By default the section is expanded and shows the logo icon beside its title; optionSelected
     * defaults to null, meaning no rating option is chosen.
     */
    data class TripAdvisorSection(
        override val id: String,
        override val isExpanded: Boolean = true,
        @StringRes val titleId: Int,
        @DrawableRes val iconTitleId: Int = DrawableIds.ic_tripadvisor_logo,
        val optionSelected: Option.TripAdvisorOption? = null,
        val options: ImmutableList<Option.TripAdvisorOption>,
    ) : Section(isMultiSelection = false) {

        companion object {

            /**
             * value is nullable, so this "any" entry can carry null as its value; it has a text
             * label and no icon.
             */
            fun createAny(value: String?, isSelected: Boolean): Option.TripAdvisorOption {
                return Option.TripAdvisorOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = true,
                    label = StringIds.filter_ta_any,
                    iconLabelUrl = null,
                )
            }

            /**
             * label is null, so the option is shown only through its icon URL; if iconLabelUrl is
             * also null, the option has neither text nor icon.
             */
            fun createWithIconUrl(
                value: String?,
                isSelected: Boolean,
                iconLabelUrl: String?,
            ): Option.TripAdvisorOption {
                return Option.TripAdvisorOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = true,
                    label = null,
                    iconLabelUrl = iconLabelUrl,
                )
            }

            /**
             * Pairs the "above" text label with an icon URL, whereas createWithIconUrl gives an
             * icon with no text.
             */
            fun createAbove(
                value: String?,
                isSelected: Boolean,
                iconLabelUrl: String?,
            ): Option.TripAdvisorOption {
                return Option.TripAdvisorOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = true,
                    label = StringIds.filter_ta_above,
                    iconLabelUrl = iconLabelUrl,
                )
            }

        }

    }

    /**
     * The title is plain text rather than a resource id, and optionsSelected may be null or empty;
     * the derived properties below treat both cases as nothing selected.
     */
    data class GenericSection(
        override val id: String,
        override val isExpanded: Boolean,
        val title: String,
        val optionsSelected: List<Option.GenericOption>?,
        val options: ImmutableList<Option.GenericOption>,
    ) : Section(isMultiSelection = true) {

        companion object {

            /**
             * Unlike the sort and TripAdvisor factories, this one takes the enabled state and the
             * label from the caller.
             */
            fun create(
                value: String,
                isSelected: Boolean,
                isEnabled: Boolean,
                label: String,
            ): Option.GenericOption {
                return Option.GenericOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = isEnabled,
                    label = label,
                )
            }

        }

        /**
         * takeIf turns an empty list into null before first() is called, so an empty list gives
         * null instead of throwing; with selections labelled A and B the result is A.
         */
        val firstSelectedLabel: String?
            get() = optionsSelected
                ?.takeIf { it.isNotEmpty() }
                ?.first()
                ?.label

        // Number of selected options beyond the first one, or null when there are none
        val selectionSummary: String?
            get() = if (optionsSelected?.isNotEmpty() == true && optionsSelected.size != 1) {
                "${optionsSelected.size - 1}"
            } else null

    }

    /**
     * Has the same shape and derived properties as GenericSection, but holds PersonCountOption
     * values.
     */
    data class PersonCountSection(
        override val id: String,
        override val isExpanded: Boolean,
        val title: String,
        val optionsSelected: List<Option.PersonCountOption>?,
        val options: ImmutableList<Option.PersonCountOption>,
    ) : Section(isMultiSelection = true) {

        companion object {

            fun create(
                value: String,
                isSelected: Boolean,
                isEnabled: Boolean,
                label: String,
            ): Option.PersonCountOption {
                return Option.PersonCountOption(
                    value = value,
                    isSelected = isSelected,
                    isEnabled = isEnabled,
                    label = label,
                )
            }

        }

        /**
         * Uses the same rule as in GenericSection. For example, three selections A, B, C give A
         * here and "2" from selectionSummary, while exactly one selection gives A here and null
         * from selectionSummary.
         */
        val firstSelectedLabel: String?
            get() = optionsSelected
                ?.takeIf { it.isNotEmpty() }
                ?.first()
                ?.label

        // Number of selected options beyond the first one, or null when there are none
        val selectionSummary: String?
            get() = if (optionsSelected?.isNotEmpty() == true && optionsSelected.size != 1) {
                "${optionsSelected.size - 1}"
            } else null

    }

}
