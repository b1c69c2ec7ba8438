package app.ui.lazylist

import androidx.compose.foundation.lazy.LazyListItemInfo as ComposeLazyListItemInfo

/**
 * Exposes a Compose list item as a [LazyListItemInfo].
 */
internal class LazyListItemInfoAdapter(private val lazyListItem: ComposeLazyListItemInfo) : LazyListItemInfo() {
    /**
     * Each call reads the wrapped Compose item directly, so index, offset and size always match
     * it.
     */
    override fun index() = lazyListItem.index

    override fun offset() = lazyListItem.offset

    override fun size() = lazyListItem.size
}
