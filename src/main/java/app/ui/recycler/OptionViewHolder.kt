/*
 * Binds a section header row. The title comes from the item's string resource, and the arrow's
 * visibility follows item.isVisible. The same flag decides whether the row is clickable and
 * forwards taps to the OptionClickListener.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SectionTitleItemBinding
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import searchresult.SearchResultItem

class OptionViewHolder(
    private val binding: SectionTitleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SearchResultItem.HeaderItem,
        listener: OptionClickListener
    ) {
        binding.title.text = binding.root.context.getString(item.titleRes)
        binding.arrow.setGoneUnlessVisible(item.isVisible)

        // Holders are reused, so the else branch clears any listener left over from an earlier
        // header that had isVisible true. Without it, a row bound with isVisible false could still
        // fire onOptionClick.
        if (item.isVisible) {
            binding.root.setOnClickListener {
                listener.onOptionClick(item)
            }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    companion object {

        fun create(parentView: ViewGroup): OptionViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding = SectionTitleItemBinding.inflate(layoutInflater, parentView, false)
            return OptionViewHolder(
                binding = binding
            )
        }
    }
}
