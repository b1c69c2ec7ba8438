package text.selection

import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * A selection between two anchors; [reversed] is true when the start anchor lies after the end
 * anchor.
 */
internal class SelectionRange(
    val start: SelectionAnchor,
    val end: SelectionAnchor,
    val reversed: Boolean
) {
    /**
     * One end of a selection: the text direction at the anchor, its offset in the text and the
     * selectable that holds it.
     */
    internal class SelectionAnchor(
        val direction: ResolvedTextDirection,
        val offset: Int,
        val selectableId: Long
    )
}
