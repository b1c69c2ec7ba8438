/*
 * Sealed set of filter-panel button descriptions consumed by bindFilters. Filter carries a count
 * badge and Sort does not. Map holds one background instead of left and right variants. Filter and
 * Sort default their icon and backgrounds to DrawableIds resources.
 */
package app.ui.common

import app.resources2.DrawableIds

sealed class FilterType {

    class Map protected constructor() : FilterType() {
        var showIcon: Boolean = false
        var icon: Int? = null
        var background: Int = 0
        var label: String = ""

        /**
         * Equality and hashCode cover the same four mutable fields, so changing a field after a
         * Map is used as a hash key changes its hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Map) return false
            if (showIcon != other.showIcon) return false
            if (icon != other.icon) return false
            if (background != other.background) return false
            if (label != other.label) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (showIcon) 1 else 0
            result = result * 31 + (icon?.hashCode() ?: 0)
            result = result * 31 + background
            result = result * 31 + label.hashCode()
            return result
        }

        override fun toString(): String =
            "Map(showIcon=$showIcon, icon=$icon, background=$background, label=$label)"
    }

    /**
     * label has no default and must always be given; count is displayed only when showCount is
     * true.
     */
    data class Filter(
        val showIcon: Boolean = true,
        val showCount: Boolean = false,
        val count: String = "",
        val icon: Int? = DrawableIds.ic_filter,
        val backgroundRight: Int? = DrawableIds.ic_filter_rounded_right_background,
        val backgroundLeft: Int? =  DrawableIds.ic_filter_rounded_left_background,
        val label: String
    ) : FilterType()

    data class Sort(
        val showIcon: Boolean = true,
        val icon: Int? =  DrawableIds.ic_sort_active,
        val backgroundRight: Int? =  DrawableIds.ic_filter_rounded_right_background,
        val backgroundLeft: Int? =  DrawableIds.ic_filter_rounded_left_background,
        val label: String
    ) : FilterType()
}
