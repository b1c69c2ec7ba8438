/*
 * Feeds plain strings to a ListAdapter; each row binds one string to its text and hides the
 * included label.
 */
package checkout.summary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ExperienceComponentBinding
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible

/**
 * Lists the components included in the ordered product, one text row each, in the row layout
 * app.booking2.ComponentViewFactory uses for experience components.
 */
class ExperienceAdapter : ListAdapter<String, ExperienceAdapter.ExperienceViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            // A string is its own identity, so equal strings count as the same row and duplicates
            // cannot be told apart by the diff.
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }

    /**
     * Inflated without attaching to the parent, since RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder =
        ExperienceViewHolder(ExperienceComponentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ExperienceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ExperienceViewHolder(private val binding: ExperienceComponentBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Called again whenever a row is recycled, so both the text and the label visibility are
         * set on every bind.
         */
        fun bind(experience: String) {
            binding.text.text = experience
            // As in ComponentViewFactory, the included label is hidden on experience rows.
            binding.includedLabel.setGoneUnlessVisible(false)
        }
    }
}
