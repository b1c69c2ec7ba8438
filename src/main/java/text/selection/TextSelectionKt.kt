package text.selection

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * Maps a raw offset using the same boundary rule as handleOffset.
 */
internal fun TextLayoutResult.toHandleOffset(offset: Int): ResolvedTextDirection =
    this.handleOffset(offset)

/**
 * Offsets whose neighbours both lie on other lines use the paragraph direction; all others use
 * the bidi run direction.
 */
private fun TextLayoutResult.handleOffset(offset: Int): ResolvedTextDirection =
    if (isAtWordBoundary(offset)) {
        this.getParagraphDirection(offset)
    } else {
        this.getBidiRunDirection(offset)
    }

/** Builds the layout of a single selectable from raw handle offsets and the previous selection range. */
internal fun createHandles(
    layoutResult: TextLayoutResult,
    rawStartHandleOffset: Int,
    rawEndHandleOffset: Int,
    rawPreviousHandleOffset: Int,
    previousSelectionRange: TextRange,
    isStartOfSelection: Boolean,
    isStartHandle: Boolean
): SelectionLayout = SelectionState(
    isStartHandle,
    1,
    1,
    if (isStartOfSelection) null else SelectionRange(
        SelectionRange.SelectionAnchor(
            layoutResult.handleOffset(previousSelectionRange.start),
            previousSelectionRange.start,
            1L
        ),
        SelectionRange.SelectionAnchor(
            layoutResult.handleOffset(previousSelectionRange.end),
            previousSelectionRange.end,
            1L
        ),
        previousSelectionRange.reversed
    ),
    HandleCharacter(
        1L,
        1,
        rawStartHandleOffset,
        rawEndHandleOffset,
        rawPreviousHandleOffset,
        layoutResult
    )
)

/**
 * Returns true when either argument is null, treating absent data as no change.
 */
internal fun isSelectionUnchanged(
    selectionRange: SelectionRange?,
    selectionInfo: SelectionLayout?
): Boolean {
    if (selectionRange == null) return true
    if (selectionInfo == null) return true
    // Within one selectable, any non-collapsed range counts as changed.
    if (selectionRange.start.selectableId == selectionRange.end.selectableId) {
        if (selectionRange.start.offset != selectionRange.end.offset) return false
    } else {
        // When reversed the start anchor is checked, otherwise the end anchor; it has to be at offset 0.
        val anchor = if (selectionRange.reversed) {
            selectionRange.start
        } else {
            selectionRange.end
        }
        if (anchor.offset != 0) return false
        val selectableAnchor = if (selectionRange.reversed) {
            selectionRange.end
        } else {
            selectionRange.start
        }
        val selectableAnchorOffset = selectableAnchor.offset
        val handleToCharacterOffset = selectionInfo.currentHandle.offset
        // The current handle has to match the other anchor's offset.
        if (handleToCharacterOffset != selectableAnchorOffset) return false
        var isCharInSelection = false
        // Any handle character with non-zero length means text is selected, so the range has
        // changed.
        selectionInfo.forEachHandleCharacter {
            if (it.character.length > 0) {
                isCharInSelection = true
            }
        }
        if (isCharInSelection) return false
    }
    return true
}

private val TextLayoutResult.length: Int
    inline get() = layoutInput.text.length

/** Returns true if the text is empty or neither neighbouring offset lies on the same line as [offset]. */
private fun TextLayoutResult.isAtWordBoundary(offset: Int): Boolean {
    // Empty text counts as a boundary, so getLineForOffset is never called on it.
    if (this.length == 0) return true
    val currentLineNumber = this.getLineForOffset(offset)
    // The offset != 0 and offset != length guards keep getLineForOffset from being called outside the text.
    val sharesLineWithPrevious = offset != 0 &&
            (currentLineNumber == this.getLineForOffset(offset - 1))
    val sharesLineWithNext =
        offset != this.length && (currentLineNumber == this.getLineForOffset(offset + 1))
    return !sharesLineWithPrevious && !sharesLineWithNext
}
