/*
 * Row holder that shows one plain label string in the bound layout's label view.
 */
package checkout.summary.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ExperienceItemBinding

class LabelViewHolder (
    private val binding: ExperienceItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(label: String) {
        binding.label.text = label
    }
}
