/*
 * Feeds paged experiences into a RecyclerView. Paging supplies the items, the diff callback
 * decides which rows changed, and each view holder fills its row from one experience. The view
 * type constant is public, so other code can tell these rows apart from other adapters' rows in
 * the same list.
 */
package experiences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.IncludedExperiencesItemBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import experience.Experience2 as Experience

/**
 * Paged rows of the experiences included in a product: the first image, the name and the
 * partner's city. Rows use view type [ExperienceItem], half a row of the two-column grid.
 */
class ExperiencesAdapter :
    PagingDataAdapter<Experience, ExperiencesAdapter.ExperienceViewHolder>(DIFF_CALLBACK) {

    class ExperienceViewHolder(private val binding: IncludedExperiencesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(experience: Experience) {
            GlideImageLoader.showImage(experience.images?.firstOrNull()?.url, binding.productImage)
            // A null name becomes empty text, so a recycled view never keeps the previous row's
            // title.
            binding.productTitle.text = experience.name.orEmpty()
            val city = experience.partner.location?.city
            // The icon and the city are set on every bind because holders are recycled. A null or
            // blank city hides both, so no bare pin is left.
            if (city.isNullOrBlank()) {
                binding.locationIcon.hide()
                binding.locationDescription.hide()
            } else {
                binding.locationIcon.show()
                binding.locationDescription.show()
                binding.locationDescription.text = city
            }
        }
    }

    /**
     * Every row reports the same type, which differs from the footer's 333 so the two kinds of row
     * can be told apart.
     */
    override fun getItemViewType(position: Int): Int = ExperienceItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder =
        ExperienceViewHolder(
            IncludedExperiencesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: ExperienceViewHolder, position: Int) {
        // getItem gives null for a placeholder; such a row is not rebound and keeps whatever it
        // showed before.
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        const val ExperienceItem = 222

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Experience>() {
            // Identity is the id, so an updated experience keeps its row and is only rebound.
            override fun areItemsTheSame(oldItem: Experience, newItem: Experience): Boolean =
                oldItem.id == newItem.id

            // Uses Experience's equals, so whether a row is rebound depends on how that type
            // defines equality.
            override fun areContentsTheSame(oldItem: Experience, newItem: Experience): Boolean =
                oldItem == newItem
        }
    }
}
