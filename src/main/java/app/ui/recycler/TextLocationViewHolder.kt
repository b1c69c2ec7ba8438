/*
 * Binds one plain string as a tappable location row. It shows the string as text and passes the
 * same string to the LocationClickListener on tap.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.PopularLocationBinding

class TextLocationViewHolder(
    private val binding: PopularLocationBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        location: String,
        listener: LocationClickListener
    ) {
        binding.location.text = location

        // Set again on each bind, so a recycled row reports its current location rather than the
        // one it showed before.
        binding.root.setOnClickListener {
            listener.onLocationClick(location)
        }
    }

    companion object {

        fun create(parentView: ViewGroup): TextLocationViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding = PopularLocationBinding.inflate(layoutInflater, parentView, false)
            return TextLocationViewHolder(
                binding = binding
            )
        }
    }
}
