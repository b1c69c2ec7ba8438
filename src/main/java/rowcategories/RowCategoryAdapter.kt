/*
 * ListAdapter that diffs each submitted list off the main thread and binds every row through
 * RowCategoryViewHolder. Callers only need submitCategories and the click callback given at
 * construction. Each bind rewrites the image, the overlay colour, the texts and the click handler,
 * so a recycled row keeps nothing from its previous category.
 */
package rowcategories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.hubpage.HubPageRowCategory
import app.ui.binding2.HubCategoryItemBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.utils.onThrottledClick

/**
 * Full-width hub-page row categories: the category image under a box in the category's overlay
 * colour holding its title and subtitle. A click reports the row's category.
 */
class RowCategoryAdapter(
    private val clickListener: (HubPageRowCategory) -> Unit,
) : ListAdapter<HubPageRowCategory, RowCategoryAdapter.RowCategoryViewHolder>(DIFF_CALLBACK) {

    inner class RowCategoryViewHolder(private val binding: HubCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: HubPageRowCategory) {
            // Posted so the placeholder is sized from the laid-out image view.
            binding.categoryImage.post {
                // The placeholder is created inside the posted block, after layout, so its size
                // matches the image view rather than zero.
                GlideImageLoader.showImageDrawable(
                    category.imageUrl,
                    binding.categoryImage,
                    binding.categoryImage.createPlaceholderForView(),
                )
            }
            binding.overlayBox.setCardBackgroundColor(category.overlayBox.backgroundColor)
            binding.overlayTitle.text = category.overlayBox.title
            binding.overlaySubtitle.text = category.overlayBox.subtitle
            // The click is throttled, so fast repeated taps do not report the same category
            // several times. The handler is set again on each bind, so a recycled row reports its
            // new category.
            binding.root.onThrottledClick { clickListener(category) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowCategoryViewHolder =
        RowCategoryViewHolder(HubCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowCategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun submitCategories(categories: List<HubPageRowCategory>) {
        // ListAdapter ignores a second submission of the same list instance, so a changed list
        // must be passed as a new list, not as the old one mutated.
        submitList(categories)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubPageRowCategory>() {
            // Identity is full equality, so a category whose title or colour changed counts as a
            // different item: it is removed and inserted rather than updated in place.
            override fun areItemsTheSame(oldItem: HubPageRowCategory, newItem: HubPageRowCategory): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: HubPageRowCategory, newItem: HubPageRowCategory): Boolean =
                oldItem == newItem
        }
    }
}
