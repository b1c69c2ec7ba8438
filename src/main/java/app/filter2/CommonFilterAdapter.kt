/*
 * Shows filter items as chips and unchecks every other item when one becomes checked. Each view
 * holder reports a toggle through changeItemSelected, which updates the shared items and redraws
 * the whole list.
 */
package app.filter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterChipViewHolder
import app.pricing.SelectableFilterItem as FilterItemLegacy
import java.util.Locale

class CommonFilterAdapter(
    private val filters: List<FilterItemLegacy>,
    private val locale: Locale
) : RecyclerView.Adapter<FilterChipViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FilterChipViewHolder {
        return FilterChipViewHolder.create(parent, locale, ::changeItemSelected)
    }

    override fun onBindViewHolder(holder: FilterChipViewHolder, position: Int) {
        val filter = filters[position]
        holder.bind(filter)
    }

    /**
     * Runs as the holders' callback after the tapped item already holds its new isChecked value.
     * Unchecking an item changes nothing else, but the list is still redrawn.
     */
    private fun changeItemSelected(selectedItem: FilterItemLegacy) {
        if (selectedItem.isChecked){
            for (item in filters){
                if (item != selectedItem){
                    item.isChecked = false
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filters.size

    fun getSelectedFilter(): FilterItemLegacy?{
        // Gives the first checked item in list order, or null when none is checked.
        return filters.firstOrNull{ it.isChecked }
    }
}
