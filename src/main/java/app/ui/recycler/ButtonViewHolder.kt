/*
 * Shows a single tappable row from ViewAllButtonBinding and forwards taps on its root to a
 * RetryListener. Callers get instances through create and then call bindRetry on each bind.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ViewAllButtonBinding
import com.norvino.beneficiary.core.utils.setDebouncedClickListener

class ButtonViewHolder(
    private val binding: ViewAllButtonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindRetry(listener: RetryListener) {
        binding.root.setDebouncedClickListener {
            listener.onRetry()
        }
    }

    companion object {

        /**
         * Inflates with attachToParent set to false, because RecyclerView attaches item views to
         * the parent itself.
         */
        fun create(parentView: ViewGroup): ButtonViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding = ViewAllButtonBinding.inflate(layoutInflater, parentView, false)
            return ButtonViewHolder(
                binding = binding
            )
        }
    }
}
