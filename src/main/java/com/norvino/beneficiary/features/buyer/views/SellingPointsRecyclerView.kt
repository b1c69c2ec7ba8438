/*
 * Shows selling points as a vertical grid of three columns, each cell an image loaded from the
 * item's url plus a text label. The init block sets the layout manager and spacing once.
 * setSellingPoints() builds a new adapter for each list, whose holders are inflated per cell and
 * filled by bind().
 */
package com.norvino.beneficiary.features.buyer.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SellingPointsItemBinding
import app.cms.config.SellingPoint
import com.norvino.beneficiary.core.utils.DpConverter
import com.norvino.beneficiary.core.utils.GlideImageLoader
import ui.grid.GridSpacingDecoration
import app.resources2.DrawableIds

class SellingPointsRecyclerView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {
    init {
        layoutManager =
            GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false)

        // The decoration receives the same SPAN_COUNT as the layout manager, plus a 20 dp spacing
        // converted to pixels.
        addItemDecoration(GridSpacingDecoration(SPAN_COUNT, DpConverter.toPx(20), true))
    }

    fun setSellingPoints(sellingPoints: List<SellingPoint>) {
        // Replaces the whole adapter rather than updating items, so each call rebinds every cell;
        // the adapter keeps the passed list itself, not a copy.
        adapter = SellingPointsAdapter(sellingPoints)
    }

    inner class SellingPointsAdapter(private val items: List<SellingPoint>) :
        Adapter<SellingPointViewHolder>() {
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: SellingPointViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SellingPointViewHolder {
            val binding = SellingPointsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SellingPointViewHolder(binding)
        }
    }

    inner class SellingPointViewHolder(private val binding: SellingPointsItemBinding) :
        ViewHolder(binding.root) {
        fun bind(item: SellingPoint) {
            // The placeholder drawable is handed to the loader alongside the url.
            GlideImageLoader.showImageRes(
                item.url,
                binding.icon,
                DrawableIds.ic_usp_placeholder_img
            )
            binding.text.text = item.text
        }
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
