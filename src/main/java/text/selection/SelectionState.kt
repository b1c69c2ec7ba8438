/*
 * Wraps one selectable as the whole selection layout of a text field.
 */
package text.selection

/**
 * A [SelectionLayout] over a single selectable, as used by a text field.
 */
internal class SelectionState(
    val isStartHandle: Boolean,
    val startSlot: Int,
    val endSlot: Int,
    val previousSelection: SelectionRange?,
    val info: HandleCharacter
) : SelectionLayout {
    /**
     * Always info, whichever handle is being dragged.
     */
    override val currentHandle: HandleCharacter
        get() = info

    /**
     * With slots 0 and 2 and info.slot 1 the selectable is visited; with slots 0 and 1 nothing is.
     */
    override fun forEachHandleCharacter(block: (HandleCharacter) -> Unit) {
        // The only selectable is visited when its slot lies strictly between the handle slots.
        if (info.slot > startSlot && info.slot < endSlot) block(info)
    }
}
