/*
 * Shows filter items as check rows where several can be checked at once. The holders toggle the
 * shared items, and getSelectedFilters reads them back.
 */
package app.filter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterCheckViewHolder
import app.pricing.SelectableFilterItem as FilterItemLegacy
import java.util.Locale

class OtherFilterAdapter(
    private val filters: List<FilterItemLegacy>,
    private val locale: Locale,
) : RecyclerView.Adapter<FilterCheckViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCheckViewHolder {
        return FilterCheckViewHolder.create(parent, locale)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(
        holder: FilterCheckViewHolder,
        position: Int
    ) {
        val filter = filters[position]
        holder.bind(filter)
    }

    /**
     * Builds a new list of the checked items in list order, which is empty when nothing is
     * checked.
     */
    fun getSelectedFilters(): List<FilterItemLegacy> {
        return filters.filter { it.isChecked }
    }
}
