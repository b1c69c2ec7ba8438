/*
 * Renders one selectable filter as a row with a label and a check box. A tap anywhere on the row
 * flips both the box and the item's own isChecked flag in place, with no callback to the owner.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.formatting.format
import app.pricing.SelectableFilterItem
import app.ui.binding2.FiltersOtherOptionsItemBinding
import java.util.Locale

class FilterCheckViewHolder(
    private val binding: FiltersOtherOptionsItemBinding,
    private val locale: Locale) : RecyclerView.ViewHolder(binding.root) {

    fun bind(filter: SelectableFilterItem) {
        when(filter) {
            is SelectableFilterItem.OptionItem -> setLabel(filter.option.label)
            is SelectableFilterItem.RangeItem -> setLabel(filter.range.format(binding.root.context, locale))
        }
        binding.filterCheck.isChecked = filter.isChecked
        binding.root.setOnClickListener { onRowClicked(filter) }
    }

    /**
     * The view is toggled before the model because both lines read the old isChecked. Swapping
     * them would leave the box showing the stale state.
     */
    private fun onRowClicked(filter: SelectableFilterItem) {
        binding.filterCheck.isChecked = !filter.isChecked
        filter.isChecked = !filter.isChecked
    }

    private fun setLabel(label: String?) {
        binding.filterLabel.text = label
    }

    companion object {
        fun create(
            parent: ViewGroup,
            locale: Locale
        ): FilterCheckViewHolder = FilterCheckViewHolder(
            FiltersOtherOptionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            locale
        )

    }
}
