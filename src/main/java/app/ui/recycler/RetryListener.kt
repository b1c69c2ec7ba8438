/*
 * Single callback that ButtonViewHolder calls when its root is tapped.
 */
package app.ui.recycler

interface RetryListener {
    fun onRetry()
}
