/*
 * Shows a fixed list of names, one TextLocationViewHolder each; the list is never replaced, so a
 * change needs a new adapter.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.LocationClickListener
import app.ui.recycler.TextLocationViewHolder

/**
 * Lists plain place names (the recent searches); a tap hands the name to [listener].
 */
class StringListAdapter(
    private val items: List<String>,
    private val listener: LocationClickListener
) : RecyclerView.Adapter<TextLocationViewHolder>() {

    // In the sideways list each name is as wide as its text (the row's layout fills the width).
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextLocationViewHolder =
        TextLocationViewHolder.create(parent).apply { itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT }

    /**
     * position indexes straight into items, whose size getItemCount reports, so every bound
     * position is in range.
     */
    override fun onBindViewHolder(holder: TextLocationViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int = items.size
}
