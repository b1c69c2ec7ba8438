/*
 * Shows shop categories in a RecyclerView through ListAdapter, which compares each submitted list
 * with the previous one and rebinds only the rows that changed. The click listener given to the
 * adapter is passed into every view holder, and each bind sets a throttled click that returns that
 * row's category.
 */
package categorylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ShopCategoryItemBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.utils.onThrottledClick
import oy.ShopCategory

/**
 * Grid of the shop tab's categories: image and label, a click hands the category back.
 */
class CategoriesAdapter(
    private val clickListener: (ShopCategory) -> Unit
) : ListAdapter<ShopCategory, CategoriesAdapter.CategoryViewHolder>(CategoryDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Not attached to the parent here; RecyclerView adds the view itself.
        val binding = ShopCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Thin wrapper over submitList; ListAdapter ignores a list if it is the same instance it
     * already holds.
     */
    fun submit(categories: List<ShopCategory>) {
        submitList(categories)
    }

    class CategoryViewHolder(
        private val binding: ShopCategoryItemBinding,
        private val clickListener: (ShopCategory) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: ShopCategory) {
            // Posted so the placeholder is sized from the laid-out image view.
            binding.categoryImage.post {
                GlideImageLoader.showImageDrawable(
                    category.imageUrl,
                    binding.categoryImage,
                    binding.categoryImage.createPlaceholderForView()
                )
            }
            binding.categoryLabel.text = category.label
            // Set again on every bind, so a recycled row reports the category it shows now, not
            // the one it showed before.
            binding.root.onThrottledClick {
                clickListener(category)
            }
        }
    }

    private object CategoryDiffCallback : DiffUtil.ItemCallback<ShopCategory>() {
        /**
         * Identity is label plus target, so a category whose image changes counts as the same item
         * and is rebound in place when the content check fails.
         */
        override fun areItemsTheSame(oldItem: ShopCategory, newItem: ShopCategory): Boolean =
            oldItem.label == newItem.label && oldItem.target == newItem.target

        override fun areContentsTheSame(oldItem: ShopCategory, newItem: ShopCategory): Boolean =
            oldItem == newItem
    }
}
