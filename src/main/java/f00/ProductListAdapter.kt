/*
 * Shows a product-details text list that can fold down to its first rows. The row count alone
 * decides what is visible, and toggling the flag triggers a full refresh so the list grows or
 * shrinks.
 */
package f00

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.WhatsIncludedItemBinding

/**
 * Text rows of a product-details list (what's included, what you need to know), each with the
 * given icon. Collapsed, only the first [collapsedCount] rows show; [toggleExpanded] shows them all
 * or folds them back.
 */
class ProductListAdapter(
    private val items: List<String>,
    val listType: ListType,
    @DrawableRes private val icon: Int,
    private val collapsedCount: Int,
) : RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

    /**
     * Starts collapsed; other code can read it, but only toggleExpanded changes it.
     */
    var isExpanded: Boolean = false
        private set

    class ItemViewHolder(val binding: WhatsIncludedItemBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun toggleExpanded() {
        isExpanded = !isExpanded
        /**
         * A full refresh is needed because getItemCount changes with the flag, and rows shown or
         * hidden would otherwise stay stale.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(WhatsIncludedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The icon is set on every bind because all rows share it and holders are recycled.
        holder.binding.icon.setImageResource(icon)
        holder.binding.text.text = items[position]
    }

    /**
     * Collapsed, the count is capped at collapsedCount: with a cap of 3, 5 items show 3 rows and 2
     * items show 2.
     */
    override fun getItemCount(): Int = if (isExpanded) items.size else minOf(items.size, collapsedCount)
}
