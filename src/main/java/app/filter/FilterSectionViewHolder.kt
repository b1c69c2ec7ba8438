/*
 * Renders one collapsible filter section: a title header, a nested list of its items and, while
 * collapsed, a summary of what is selected. bind stores the section and builds a fresh nested
 * adapter for its type, chips in a flex layout for COMMON_FILTER and a divided vertical list for
 * NON_COMMON_FILTER. It then applies the expanded or collapsed state. The section's isExpanded
 * flag is shared state: header taps flip it and the summary methods read it. rebindFilters must
 * run before updateListVisibility, because collapse builds the summary from the adapters it
 * creates.
 */
package app.filter

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bundle.addItemDecorationOnce
import app.filter2.CommonFilterAdapter
import app.filter2.OtherFilterAdapter
import app.filter.formatting.format
import app.pricing.FilterSectionLegacy as FilterSection
import app.pricing.FilterType
import app.pricing.SelectableFilterItem
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui.binding2.FiltersSectionBinding
import app.util.replaceKeyValue
import com.google.android.flexbox.FlexboxLayoutManager
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.makeInvisible
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import java.util.Locale

class FilterSectionViewHolder(
    private val binding: FiltersSectionBinding,
    private val locale: Locale
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is set by bind and read by every other method, so none of them may run before the first
     * bind.
     */
    private lateinit var section: FilterSection
    /**
     * At most one of the two adapters is non-null, matching section.type. Both stay null for other
     * types or a null filter list.
     */
    private var chipAdapter: CommonFilterAdapter? = null
    private var listAdapter: OtherFilterAdapter? = null

    fun bind(section: FilterSection) {
        this.section = section
        binding.filterTitle.text = this.section.label
        rebindFilters()
        updateListVisibility()
        binding.root.setOnClickListener(::onHeaderClicked)
    }

    private fun onHeaderClicked(view: View) {
        toggleExpanded()
    }

    private fun showChipSummary() {
        binding.filterSelectedCount.makeInvisible()
        // The count label is hidden first because chip sections show only one selected label. The
        // method then returns early with no adapter or while expanded.
        val adapter = chipAdapter ?: return
        if (section.isExpanded) return
        // The let lambda ends in an assignment and so returns Unit. The elvis branch therefore
        // runs only when getSelectedFilter returns null.
        adapter.getSelectedFilter()?.let { first ->
            binding.filterSelectedDescription.show()
            val label = when (first) {
                is SelectableFilterItem.OptionItem -> first.option.label
                is SelectableFilterItem.RangeItem -> first.range.format(binding.root.context, locale)
            }
            binding.filterSelectedDescription.text = label
        } ?: binding.filterSelectedDescription.makeInvisible()
    }

    private fun showListSummary() {
        val adapter = listAdapter ?: return
        if (section.isExpanded) return
        val selected = adapter.getSelectedFilters()
        if (selected.isNotEmpty()) {
            binding.filterSelectedDescription.show()
            val first = selected.first()
            val label = when (first) {
                is SelectableFilterItem.OptionItem -> first.option.label.orEmpty()
                is SelectableFilterItem.RangeItem -> first.range.format(binding.root.context, locale)
            }
            // Example: with three selected, numberOfMoreSelected is 2 and the
            // selectedFiltersNumber key in more_filters_selected becomes "2". With one selected,
            // the count text is empty.
            val count = if (selected.size > 1) {
                binding.filterSelectedCount.show()
                val numberOfMoreSelected = selected.size - 1
                binding.root.context.getString(StringIds.more_filters_selected)
                    .replaceKeyValue(
                        "selectedFiltersNumber",
                        numberOfMoreSelected.toString()
                    )
            } else ""
            binding.filterSelectedDescription.text = label
            binding.filterSelectedCount.text = count
        } else {
            binding.filterSelectedDescription.makeInvisible()
            binding.filterSelectedCount.makeInvisible()
        }
    }

    /**
     * Only the nested list for this section's type is toggled. The other list stays as
     * updateListVisibility left it.
     */
    private fun setIndicatorVisible(visible: Boolean) {
        when (section.type) {
            FilterType.COMMON_FILTER -> binding.filterCommonList.setGoneUnlessVisible(visible)
            FilterType.NON_COMMON_FILTER -> binding.filterOtherList.setGoneUnlessVisible(visible)
            else -> {}
        }
    }

    private fun updateChipSummary() {
        when (section.type) {
            FilterType.COMMON_FILTER -> showChipSummary()
            FilterType.NON_COMMON_FILTER -> showListSummary()
            else -> {}
        }
    }

    /**
     * Both adapters are cleared first, so a recycled holder never summarises a previous section's
     * adapter.
     */
    private fun rebindFilters() {
        chipAdapter = null
        listAdapter = null
        section.filter?.let { filters ->
            when (section.type) {
                FilterType.COMMON_FILTER -> setupChipList(filters)
                FilterType.NON_COMMON_FILTER -> setupListAdapter(filters)
                else -> {}
            }
        }
    }

    /**
     * A new adapter and layout manager are built on each bind, and chips run in rows from the
     * start edge.
     */
    private fun setupChipList(filters: List<SelectableFilterItem>) {
        chipAdapter = CommonFilterAdapter(filters, locale)
        val flexWrapLayoutManager =
            FlexboxLayoutManager(binding.root.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
        binding.filterCommonList.layoutManager =
            flexWrapLayoutManager
        binding.filterCommonList.adapter = chipAdapter
    }

    private fun updateListVisibility() {
        binding.filterCommonList.hide()
        binding.filterOtherList.hide()
        if (section.isExpanded) expand() else collapse()
    }

    /**
     * If the divider drawable cannot be loaded, the decoration keeps DividerItemDecoration's
     * default divider.
     */
    private fun setupListAdapter(filters: List<SelectableFilterItem>) {
        listAdapter = OtherFilterAdapter(filters, locale)
        val divider =
            ContextCompat.getDrawable(binding.root.context, DrawableIds.product_list_divider)
        val itemDecoration = DividerItemDecoration(
            binding.root.context,
            DividerItemDecoration.VERTICAL
        )
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }
        binding.filterOtherList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.filterOtherList.addItemDecorationOnce(itemDecoration)
        binding.filterOtherList.adapter = listAdapter
    }

    /**
     * The flag is updated before collapse or expand because the summary methods called from
     * collapse return early while isExpanded is still true.
     */
    private fun toggleExpanded() {
        if (section.isExpanded) {
            section.isExpanded = false
            collapse()
            TransitionManager.beginDelayedTransition(binding.root)
        } else {
            section.isExpanded = true
            expand()
            TransitionManager.beginDelayedTransition(binding.root)
        }
    }

    /**
     * Both summary labels are shown first. updateChipSummary may then hide them again when nothing
     * is selected.
     */
    private fun collapse() {
        binding.filterSelectedCount.show()
        binding.filterSelectedDescription.show()
        binding.filterCloseIndicator.show()
        setIndicatorVisible(false)
        updateChipSummary()
        binding.filterArrow.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                DrawableIds.ic_arrow_down_primary_selector
            )
        )
    }

    /**
     * No summary is computed on expand. The labels are hidden here and refilled from current
     * selections on the next collapse.
     */
    private fun expand() {
        binding.filterSelectedCount.makeInvisible()
        binding.filterSelectedDescription.makeInvisible()
        binding.filterCloseIndicator.makeInvisible()
        setIndicatorVisible(true)
        binding.filterArrow.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                DrawableIds.ic_arrow_top_primary_selector
            )
        )
    }

    companion object {
        fun create(
            parent: ViewGroup, locale: Locale
        ): FilterSectionViewHolder = FilterSectionViewHolder(
            FiltersSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            locale
        )

    }
}
