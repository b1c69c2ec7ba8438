package text.selection

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * What a selection knows of one selectable: its id and slot, the raw handle offsets and the text
 * layout they refer to.
 */
internal class HandleCharacter(
    val selectableId: Long,
    val slot: Int,
    val rawStartHandleOffset: Int,
    val rawEndHandleOffset: Int,
    val rawPreviousHandleOffset: Int,
    val textLayoutResult: TextLayoutResult
) {
    /** The text of the selectable. */
    val character: AnnotatedString
        get() = textLayoutResult.layoutInput.text

    /** The offset just past the last character of the selectable's text. */
    val offset: Int
        get() = character.length
}
