/*
 * Shows hub page categories in a RecyclerView list, with ListAdapter diffing each submitted list
 * off the main thread so only changed rows rebind; a tap on a row passes that row's category to
 * the listener given to the constructor.
 */
package app.ui.categories

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.hubpage.HubPageCategory

class CategoryListAdapter(
    private val clickListener: (HubPageCategory) -> Unit
) : ListAdapter<HubPageCategory, CategoryViewHolder>(
    DIFF_CALLBACK
) {

    private class CategoryDiffCallback : DiffUtil.ItemCallback<HubPageCategory>() {

        /**
         * Rows are matched by label, so two categories with the same label count as one item for
         * move and change animations.
         */
        override fun areItemsTheSame(
            oldItem: HubPageCategory,
            newItem: HubPageCategory
        ): Boolean = oldItem.label == newItem.label

        override fun areContentsTheSame(
            oldItem: HubPageCategory,
            newItem: HubPageCategory
        ): Boolean = oldItem == newItem
    }

    companion object {

        private val DIFF_CALLBACK = CategoryDiffCallback()
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder.Factory.create(parent, clickListener)
    }

    fun submitCategories(categories: List<HubPageCategory>) {
        submitList(categories)
    }
}
