package app.ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * View holder of the adapters that share one subject for the actions of their rows (e.g.
 * app/booking2/RestrictionsAdapter): each holder keeps the adapter's subject to publish to.
 */
abstract class BaseViewHolder(
    itemView: View,
    protected val actions: PublishSubject<Any>,
) : RecyclerView.ViewHolder(itemView)
