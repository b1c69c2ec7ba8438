/*
 * Holds one restriction row and shows its bullet text. The create factory inflates the row
 * binding, bind fills it, and the shared subject is handed to BaseViewHolder.
 */
package app.booking2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.ActivityDetailsRestrictionsItemBinding
import app.ui.recycler.BaseViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject

class RestrictionViewHolder(
    binding: ActivityDetailsRestrictionsItemBinding,
    subject: PublishSubject<Any>
) : BaseViewHolder(binding.root, subject) {
    
    private val textView: TextView = binding.text
    
    fun bind(restriction: RestrictionInfo) {
        textView.text = restriction.bullet
    }
    
    companion object {
        fun create(parentView: ViewGroup, subject: PublishSubject<Any>): RestrictionViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself, while the parent
            // only supplies layout params.
            val itemView = ActivityDetailsRestrictionsItemBinding.inflate(LayoutInflater.from(parentView.context), parentView, false)
            return RestrictionViewHolder(itemView, subject)
        }
    }
}
