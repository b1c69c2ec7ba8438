/*
 * Shows colored partner contacts in a RecyclerView. When a new list is submitted, DiffCallback
 * treats two entries as the same item if their contact values match, and redraws an entry only
 * when the whole data class differs.
 */
package app.contact

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.norvino.beneficiary.core.utils.IntentUtils
import org.koin.core.context.GlobalContext

internal class ContactAdapter : ListAdapter<PartnerContactColored, ContactViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // IntentUtils is looked up in the global Koin container each time a holder is created, so
        // Koin must be started before the list first renders.
        return ContactViewHolder.create(parent, GlobalContext.get().get<IntentUtils>())
    }

    private class DiffCallback : DiffUtil.ItemCallback<PartnerContactColored>() {
        override fun areContentsTheSame(
            oldItem: PartnerContactColored,
            newItem: PartnerContactColored
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: PartnerContactColored,
            newItem: PartnerContactColored
        ): Boolean {
            // Identity uses only the contact value, so a changed type or color with the same value
            // counts as an update to an existing item.
            return oldItem.contact.value == newItem.contact.value
        }
    }

    companion object {
        private val DIFF_CALLBACK = DiffCallback()
    }
}
