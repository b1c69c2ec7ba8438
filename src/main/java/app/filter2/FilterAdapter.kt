/*
 * Shows one row per filter section and reads back or clears the checked items of every section.
 * Each section's holder binds and toggles that section's items. This adapter only walks the shared
 * item objects afterwards.
 */
package app.filter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterSectionViewHolder
import app.pricing.FilterSectionLegacy as FilterSection
import app.pricing.SelectableFilterItem as FilterItemLegacy
import java.util.Locale

class FilterAdapter(
    private val sections: List<FilterSection>,
    private val locale: Locale
) :
    RecyclerView.Adapter<FilterSectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSectionViewHolder {
        return FilterSectionViewHolder.create(parent, locale)
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(
        holder: FilterSectionViewHolder,
        position: Int
    ) {
        holder.bind(sections[position])
    }

    fun clearSelection() {
        for (section in sections) {
            // A section whose filter list is null is skipped.
            for (i in section.filter ?: continue) {
                i.isChecked = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Maps the name of each section that has a checked item to the values of its checked items.
     * For example, a section with three items where the first and third are checked maps to those
     * two values in list order. Sections with nothing checked are left out, and a later section
     * with the same name overwrites an earlier one.
     */
    fun getSelectedFiltersBySection(): HashMap<String, List<String>> {
        return sections
            .filter { it.filter?.any { item -> item.isChecked } == true }
            .associateTo(HashMap()) { section ->
                val selectedNames = section.filter
                    ?.filter { item -> item.isChecked }
                    ?.map { item ->
                        when (item) {
                            is FilterItemLegacy.RangeItem -> item.range.value
                            is FilterItemLegacy.OptionItem -> item.option.value
                        }
                    } ?: emptyList()
                section.name to selectedNames
            }
    }
}
