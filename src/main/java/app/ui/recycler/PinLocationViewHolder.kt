/*
 * Binds a location search result as a fixed pin icon plus the item's locationName as text. A click
 * on the root hands the whole item to ItemClickListener.onItemClick.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.ui.binding2.LocationItemBinding
import searchresult.SearchResultItem

class PinLocationViewHolder(
    private val binding: LocationItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SearchResultItem.LocationItem,
        listener: ItemClickListener
    ) {
        val context = binding.root.context

        // The same pin drawable is loaded on every bind, and ContextCompat.getDrawable resolves it
        // against the view's context.
        binding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                DrawableIds.ic_pin_location_primary
            )
        )

        binding.location.text = item.locationName

        // The lambda captures the item from this bind, and setting it again on each bind replaces
        // the handler left from the holder's previous item.
        binding.root.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    companion object {

        fun create(parentView: ViewGroup): PinLocationViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding = LocationItemBinding.inflate(layoutInflater, parentView, false)
            return PinLocationViewHolder(
                binding = binding
            )
        }
    }
}
