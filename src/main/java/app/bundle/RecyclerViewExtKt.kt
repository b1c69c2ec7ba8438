/*
 * Adds the decoration only when the list has no decorations yet, so repeated calls do not stack
 * copies.
 */
package app.bundle

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addItemDecorationOnce(itemDecoration: RecyclerView.ItemDecoration) {
    if (this.itemDecorationCount == 0) {
        addItemDecoration(itemDecoration)
    }
}
