/*
 * Binds an adapter to a RecyclerView or ViewPager2 and registers a listener that sets the adapter
 * to null whenever that view leaves the window. Re-attaching does not restore the adapter, and
 * every bind call adds another listener that is never removed.
 */
package app.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The listener uses the captured recyclerView rather than the callback's view argument; both are
 * the same view here.
 */
internal fun clearRecyclerAdapterOnDetach(recyclerView: RecyclerView) {
    recyclerView.addOnAttachStateChangeListener(
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit
            override fun onViewDetachedFromWindow(view: View) {
                recyclerView.adapter = null
            }
        },
    )
}

internal fun clearPagerAdapterOnDetach(pager: ViewPager2) {
    pager.addOnAttachStateChangeListener(
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit
            override fun onViewDetachedFromWindow(view: View) {
                pager.adapter = null
            }
        },
    )
}

internal fun <VH : RecyclerView.ViewHolder> bindRecyclerAdapter(
    view: RecyclerView,
    adapter: RecyclerView.Adapter<VH>,
) {
    view.adapter = adapter
    clearRecyclerAdapterOnDetach(view)
}

internal fun <VH : RecyclerView.ViewHolder> bindPagerAdapter(
    pager: ViewPager2,
    adapter: RecyclerView.Adapter<VH>,
) {
    pager.adapter = adapter
    clearPagerAdapterOnDetach(pager)
}
