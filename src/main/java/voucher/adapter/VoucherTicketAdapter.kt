/*
 * Lists VoucherProductLegacy items in a RecyclerView through a ListAdapter. Each row is built by
 * VoucherProductViewHolder.create and filled by bind with the item at its position. The diff
 * callback decides which rows are moved, kept or rebound after a new list is submitted.
 */
package voucher.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import voucher.model.VoucherProductLegacy
import viewholder.VoucherProductViewHolder

internal class VoucherTicketAdapter : ListAdapter<VoucherProductLegacy, VoucherProductViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: VoucherProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherProductViewHolder {
        return VoucherProductViewHolder.create(parent)
    }

    companion object {
        /**
         * Items are matched by id, so an item whose id is unchanged is updated in place. Its row
         * is rebound only when == reports a difference, which depends on VoucherProductLegacy's
         * equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<VoucherProductLegacy>() {
            override fun areItemsTheSame(oldItem: VoucherProductLegacy, newItem: VoucherProductLegacy): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: VoucherProductLegacy, newItem: VoucherProductLegacy): Boolean {
                return oldItem == newItem
            }
        }
    }
}
