/*
 * Callback object that calls onItemSelected with the item it was built with.
 */
package app.cymetec.composables

import app.search2.BookingSearchLocation

internal class ItemSelectAction(
    private val onItemSelected: (item: BookingSearchLocation) -> Unit,
    private val item: BookingSearchLocation
) : () -> Unit {
    override fun invoke() { onItemSelected(item) }
}
