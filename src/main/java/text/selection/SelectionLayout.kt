package text.selection

/**
 * The selectables a selection spans, as seen while a handle is dragged.
 */
internal interface SelectionLayout {
    /** The selectable the dragged handle is in. */
    val currentHandle: HandleCharacter

    /** Visits each selectable lying strictly between the start and end slots. */
    fun forEachHandleCharacter(block: (HandleCharacter) -> Unit)
}
