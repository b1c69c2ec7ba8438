/*
 * Bundles up to six optional callbacks, one per keyboard action kind, each run with a
 * KeyboardActionScope receiver. A null slot means no handler for that action.
 */
package app.keyboard

import androidx.compose.foundation.text.KeyboardActionScope

class ImeActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onGo: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onPrevious: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
    val onSend: (KeyboardActionScope.() -> Unit)? = null,
) {
    companion object {
        /**
         * Shared instance with every slot null, visible only inside this module.
         */
        internal val EMPTY = ImeActions()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeActions) return false
        // Two instances are equal only when each of the six slots holds callbacks equal by == or
        // both are null.
        return onDone == other.onDone &&
            onGo == other.onGo &&
            onNext == other.onNext &&
            onPrevious == other.onPrevious &&
            onSearch == other.onSearch &&
            onSend == other.onSend
    }

    override fun hashCode(): Int {
        // Folds the slots in the same order that equals checks them, multiplying by 31 at each
        // step and counting null as 0, so equal instances always hash alike.
        var result = onDone?.hashCode() ?: 0
        result = 31 * result + (onGo?.hashCode() ?: 0)
        result = 31 * result + (onNext?.hashCode() ?: 0)
        result = 31 * result + (onPrevious?.hashCode() ?: 0)
        result = 31 * result + (onSearch?.hashCode() ?: 0)
        result = 31 * result + (onSend?.hashCode() ?: 0)
        return result
    }
}
