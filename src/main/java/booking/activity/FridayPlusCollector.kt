/*
 * Appends each received list of map activities to a caller-owned mutable list, in arrival order.
 */
package booking.activity

import activity.model.Activity2

class FridayPlusCollector(
    private val results: MutableList<Activity2.MapActivity>
) : (List<Activity2.MapActivity>) -> Unit {
    override operator fun invoke(output: List<Activity2.MapActivity>) {
        results += output
    }
}
