package app.ui.lazylist

/**
 * Set of pre-configured offsets for snapping to LazyList
 */
object LazyListOffsetProviders {
    /**
     * Offset which aligns start of item to viewport start (i.e where top of item is snapped to viewport top)
     */
    val startOffset: SnapOffsetForItem = { layoutInfo, _ ->
        layoutInfo.viewportStartOffset
    }

    /**
     * Offset which aligns center of item to center of viewport
     */
    val centerOffset: SnapOffsetForItem = { layoutInfo, item ->
        layoutInfo.viewportStartOffset + (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset - item.size()) / 2
    }

    /**
     * Offset which aligns end of item to viewport end (i.e where end of item is snapped to viewport end)
     */
    private val endOffset: SnapOffsetForItem = { layoutInfo, item ->
        layoutInfo.viewportEndOffset - item.size()
    }
}
