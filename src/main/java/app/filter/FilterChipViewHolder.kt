/*
 * Shows a filter item as a chip whose background, text colour and text appearance follow its
 * checked state. bind picks the style once from isChecked and wires the tap. A tap flips the
 * item's flag and hands the item to changeFilterSelected. The chip is not restyled on tap, so its
 * look changes only when bind runs again.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.filter.formatting.format
import app.pricing.SelectableFilterItem
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.Styles
import app.ui.binding2.FiltersCommonOptionsItemBinding
import java.util.Locale

class FilterChipViewHolder(
    private val binding: FiltersCommonOptionsItemBinding,
    private val locale: Locale,
    private val changeFilterSelected: (SelectableFilterItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(filter: SelectableFilterItem) {
        when (filter) {
            is SelectableFilterItem.OptionItem -> setLabel(filter.option.label)
            is SelectableFilterItem.RangeItem -> {
                setLabel(filter.range.format(binding.root.context, locale))
            }
        }
        // Every bind sets all three style properties in both branches, so a recycled chip never
        // keeps a previous item's selected look.
        if (filter.isChecked) applySelectedStyle() else applyUnselectedStyle()
        binding.rootLayout.setOnClickListener { onChipClicked(filter) }
    }

    /**
     * The flag is flipped before the callback runs, so the receiver sees the new state.
     */
    private fun onChipClicked(filter: SelectableFilterItem) {
        filter.isChecked = !filter.isChecked
        changeFilterSelected(filter)
    }

    private fun applySelectedStyle() {
        binding.rootLayout.background = ContextCompat.getDrawable(
            binding.root.context,
            DrawableIds.ic_filter_common_options_background_selected
        )
        binding.filterLabel.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorResources.white
            )
        )
        // This runs after setTextColor. If the Body1Bold appearance defines a textColor, that
        // colour replaces the white set above.
        TextViewCompat.setTextAppearance(binding.filterLabel, Styles.Body1Bold)
    }

    private fun applyUnselectedStyle() {
        binding.rootLayout.background = ContextCompat.getDrawable(
            binding.root.context,
            DrawableIds.ic_filter_common_options_background
        )
        binding.filterLabel.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorResources.text_disabled
            )
        )
        TextViewCompat.setTextAppearance(binding.filterLabel, Styles.Body1)
    }

    private fun setLabel(label: String?) {
        binding.filterLabel.text = label
    }

    companion object {
        /**
         * The view is inflated without attaching to parent, because RecyclerView attaches item
         * views itself.
         */
        fun create(
            parent: ViewGroup,
            locale: Locale,
            changeFilterSelected: (SelectableFilterItem) -> Unit
        ): FilterChipViewHolder = FilterChipViewHolder(
            FiltersCommonOptionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            locale,
            changeFilterSelected
        )

    }
}
