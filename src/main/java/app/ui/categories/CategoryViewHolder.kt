/*
 * Inflates and binds one category row. The factory creates the binding and the holder, and bind
 * sets the label, starts the image load a little later and forwards throttled clicks to the
 * listener.
 */
package app.ui.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.hubpage.HubPageCategory
import app.ui.binding2.CategoryItemBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.utils.onThrottledClick

class CategoryViewHolder(
    private val binding: CategoryItemBinding,
    private val clickListener: (HubPageCategory) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        fun create(parentView: ViewGroup, clickListener: (HubPageCategory) -> Unit): CategoryViewHolder {
            val inflater = LayoutInflater.from(parentView.context)
            val binding = CategoryItemBinding.inflate(inflater, parentView, false)
            return CategoryViewHolder(binding, clickListener)
        }

        private fun loadImage(category: HubPageCategory, viewHolder: CategoryViewHolder) {
            val imageView = viewHolder.binding.categoryImage
            GlideImageLoader.showImageDrawable(
                category.imageUrl,
                imageView,
                imageView.createPlaceholderForView()
            )
        }
    }

    fun bind(category: HubPageCategory) {

        // The load is queued with post rather than run inline, so it starts on a later turn of the
        // main thread, after this bind has returned.
        binding.categoryImage.post {
            loadImage(category, this)
        }

        binding.categoryLabel.text = category.label

        // The click lambda captures this bind's category, so a recycled holder reports the item it
        // shows now.
        binding.root.onThrottledClick {
            clickListener(category)
        }
    }
}
