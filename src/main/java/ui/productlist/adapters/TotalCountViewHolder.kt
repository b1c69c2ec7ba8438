/*
 * Holds the subtitle and count texts of a header row. bind sets both texts for a full bind, while
 * setTotalCount rewrites only the count for payload updates. create inflates the layout without
 * attaching it to the parent.
 */
package ui.productlist.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.HeaderIncludedExperiencesBinding

class TotalCountViewHolder(private val binding: HeaderIncludedExperiencesBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(subtitle: String, totalCount: String) {
        binding.subtitle.setText(subtitle)
        setTotalCount(totalCount)
    }

    fun setTotalCount(totalCount: String) {
        binding.experiencesQuantity.setText(totalCount)
    }

    companion object {

        fun create(parent: ViewGroup): TotalCountViewHolder = TotalCountViewHolder(
            HeaderIncludedExperiencesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
