/*
 * Shows shipping methods and their options as one flat list, in which an option appears only while
 * some method in the list has a shipping equal to the option's parent. Counts, view types and
 * positions are all recomputed from the constructor list on each call, not taken from
 * ListAdapter's current list. A tap goes from a view holder to a select handler, which clears
 * every selection, marks the tapped item, reports it through onChange and redraws the rows
 * involved. Selection state is each item's own mutable isSelected flag, so any code holding the
 * same items shares it.
 */
package checkout.shipping.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.ShippingDto
import app.product2.Product
import checkout.holder.OptionViewHolder
import checkout.holder.ShippingViewHolder
import checkout.model.ShippingItem as ShippingInfo
import checkout.model.ShippingItem.ShippingMethod2 as Method
import checkout.model.ShippingItem.ShippingOption2 as Option
import java.util.Locale

/**
 * Rows appear in the order of list. Product and locale are only handed to option rows. When
 * parentView is set, notifications can be deferred while it is laying out.
 */
class ShippingOptionsAdapter(
    private val list: List<ShippingInfo>,
    private val product: Product?,
    private val locale: Locale?,
    private val parentView: RecyclerView?,
    private val onChange: (ShippingDto, option: ShippingDto?) -> Unit,
) : ListAdapter<ShippingInfo, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShippingInfo>() {
            // Identity uses equals, while content comparison looks only at the isSelected flag.
            override fun areItemsTheSame(
                oldItem: ShippingInfo,
                newItem: ShippingInfo,
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ShippingInfo,
                newItem: ShippingInfo,
            ): Boolean =
                oldItem.isSelected == newItem.isSelected
        }
    }

    /**
     * Because selectInitialItem runs after submitList, onChange fires once during construction if
     * an item arrives already selected. If none is selected, nothing is reported.
     */
    init {
        submitList(list)
        selectInitialItem()
    }

    // RecyclerView rejects change notifications while it computes a layout, so they are posted instead.
    private fun notifyDataChangedSafely(){
        when {
            parentView?.isComputingLayout == true -> parentView.post { notifyDataSetChanged() }
            else -> notifyDataSetChanged()
        }
    }

    private fun notifyItemChangedSafely(position: Int){
        when {
            parentView?.isComputingLayout == true -> parentView.post { notifyItemChanged(position) }
            else -> notifyItemChanged(position)
        }
    }

    private fun clearSelections() {
        // Each deselected item is redrawn at its index among the visible items.
        list.map {
            // Hidden options are cleared as well, but they have no visible index, so the -1 case
            // is skipped and no redraw is sent for them.
            if (it.isSelected) {
                it.isSelected = false
                getVisibleItems().indexOf(it).let { index -> if (index != -1) notifyItemChangedSafely(index) }
            }
        }
    }

    // Options are only shown while their parent method is in the list.
    private fun getVisibleItems() = list.filter {
        // For example, the list [M1, O(parent = M1.shipping), O(parent = X)] gives two visible
        // rows when no method has shipping X.
        it is Method || (it is Option && list.any { m -> m is Method && m.shipping == it.parent })
    }

    private fun findSelectedItem() =
        getVisibleItems().find { it.isSelected }

    /**
     * The option must be visible, otherwise the group filter is empty and it[-1] throws. For a
     * visible group A, B, C, only C returns true.
     */
    private fun isLastOfOptionGroup(option: Option) =
        getVisibleItems().filter { it is Option && it.parent == option.parent }
            .let { it[it.lastIndex] } == option

    private fun notifyItemOfSelection(item: ShippingInfo) {
        getVisibleItems().indexOf(item).let { index ->
            when(index != -1){
                true -> notifyItemChangedSafely(index)
                else -> notifyDataChangedSafely()
            }
        }
    }

    private fun onMethodItemSelected(method: Method) {
        clearSelections()
        method.isSelected = true
        onChange(method.shipping, null)
        notifyItemOfSelection(method)
    }

    private fun onOptionItemSelected(option: Option) {
        clearSelections()
        // Unlike methods, the callback fires before the option is marked selected; it passes the
        // parent method first and the option second.
        onChange(option.parent, option.shipping)
        option.isSelected = true
        notifyItemOfSelection(option)
    }

    private fun selectInitialItem() {
        // The handler first clears the flag it was found by and then sets it again, so the same
        // item stays selected and onChange reports it.
        when (val item = findSelectedItem()) {
            is Method -> onMethodItemSelected(item)
            is Option -> onOptionItemSelected(item)
            else -> {}
        }
    }

    override fun getItemCount() = getVisibleItems().size

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so Method and Option cover every ShippingInfo. The codes
        // 111 and 222 are matched again in onCreateViewHolder.
        return when (getVisibleItems()[position]) {
            is Method -> 111
            is Option -> 222
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than 111 builds an option holder. Each holder reports taps
            // through the matching select handler via a function reference.
            111 -> ShippingViewHolder.create(parent, ::onMethodItemSelected)
            else -> OptionViewHolder.create(parent, ::onOptionItemSelected)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getVisibleItems()[position]) {
            is Method -> {
                // Tells the method row whether options follow it, counting only visible options
                // whose parent equals this method's shipping.
                val isAnyOptionAvailable = getVisibleItems().any { it is Option && it.parent == item.shipping }
                (holder as? ShippingViewHolder)?.bind(item, isAnyOptionAvailable)
            }
            is Option -> (holder as? OptionViewHolder)?.bind(item, product, isLastOfOptionGroup(item), locale)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Payloads are ignored, so every partial update rebinds the whole row.
        onBindViewHolder(holder, position)
    }
}
