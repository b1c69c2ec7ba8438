/*
 * Shows a horizontal row of category chips. Each chip displays an item's label on a rounded
 * background that can also have a border. All holders read one style object, which is built once
 * in the constructor from the category style and resources. Tapping a chip passes its item to
 * onCategoryClick. Diffing treats whole-object equality as identity and compares the label plus
 * four filter fields as content.
 */
package app.product.list2

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.hubpage.HubCategoryStyle
import app.hubpage.HubPageHorizontalCategoryItem
import app.ui.binding2.HorizontalCategoryBinding
import app.ui.sdp.SdpDimens
import app.util.mapsEqual

class CategoryAdapter(hubCategoryStyle: HubCategoryStyle, resources: Resources) :
    ListAdapter<HubPageHorizontalCategoryItem, CategoryAdapter.CategoryViewHolder>(DIFF_CALLBACK) {

    /**
     * Dimensions are converted to pixels once here, so binding never reads resources. cornerRadius
     * is kept as a Float because GradientDrawable takes it that way.
     */
    private val style = StyleConfig(
        textColor = hubCategoryStyle.textColor,
        backgroundColor = hubCategoryStyle.backgroundColor,
        borderColor = hubCategoryStyle.borderColor,
        borderSize = resources.getDimensionPixelSize(SdpDimens._1sdp),
        cornerRadius = resources.getDimensionPixelSize(SdpDimens._4sdp).toFloat()
    )

    /**
     * This is read when a chip is tapped, not when it is bound, so a callback set or replaced
     * after binding still applies. When it is null, taps do nothing.
     */
    var onCategoryClick: ((HubPageHorizontalCategoryItem) -> Unit)? = null

    inner class CategoryViewHolder(
        private val binding: HorizontalCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: HubPageHorizontalCategoryItem) {
            // A fresh drawable per bind keeps rows from sharing one mutable GradientDrawable.
            binding.root.background = createBackground()
            binding.root.text = category.label
            binding.root.setTextColor(style.textColor)
            // This assignment replaces every flag the text paint had, leaving only dithering.
            binding.root.paintFlags = Paint.DITHER_FLAG
            binding.root.setOnClickListener { onCategoryClick?.invoke(category) }
        }

        private fun createBackground() = GradientDrawable().apply {
            setColor(style.backgroundColor)
            cornerRadius = style.cornerRadius
            // A null border color leaves the drawable with no stroke at all.
            style.borderColor?.let { setStroke(style.borderSize, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = HorizontalCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    data class StyleConfig(
        @ColorInt val textColor: Int,
        @ColorInt val backgroundColor: Int,
        @ColorInt val borderColor: Int?,
        val borderSize: Int,
        val cornerRadius: Float
    )

    private class CategoryDiffCallback : DiffUtil.ItemCallback<HubPageHorizontalCategoryItem>() {

        override fun areItemsTheSame(
            oldItem: HubPageHorizontalCategoryItem,
            newItem: HubPageHorizontalCategoryItem
        ): Boolean {
            // Identity is whole-object equality, so an item whose equals result changes is handled
            // as a removal plus an insertion rather than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: HubPageHorizontalCategoryItem,
            newItem: HubPageHorizontalCategoryItem
        ): Boolean {
            return oldItem.label == newItem.label &&
                    oldItem.appliedFilters.mapsEqual(newItem.appliedFilters) &&
                    oldItem.lockedFilters == newItem.lockedFilters &&
                    oldItem.preSelectedFilters == newItem.preSelectedFilters &&
                    oldItem.hiddenFilters == newItem.hiddenFilters
        }
    }

    companion object {
        private val DIFF_CALLBACK = CategoryDiffCallback()
    }
}
