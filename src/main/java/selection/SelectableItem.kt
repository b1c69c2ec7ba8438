/*
 * Wraps shipping methods and their options as list entries, each carrying a mutable selected flag.
 */
package selection

import app.checkout2.ShippingDto
import java.util.UUID

/**
 * Each instance gets its own random UUID id when constructed.
 */
sealed class SelectableItem(
    private val id: String = UUID.randomUUID().toString(),
    var selected :Boolean = false
) {
    class MethodItem(
        val method: ShippingDto,
        selected :Boolean
    ):SelectableItem(selected = selected)

    class OptionItem(
        val option: ShippingDto,
        val parentMethod: ShippingDto,
        selected :Boolean
    ):SelectableItem(selected = selected)

}
