/*
 * Compares by identity, not by equals, so only a different adapter instance replaces the current
 * one.
 */
package widgets

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [adapter] in this list; the same adapter set again is left as it is, so the list keeps its
 * scroll position.
 */
fun RecyclerView.bindAdapter(adapter: RecyclerView.Adapter<*>) {
    if (this.adapter !== adapter) {
        this.adapter = adapter
    }
}
