/*
 * Callback for a tap on a plain-text location, passing the string that is shown.
 */
package app.ui.recycler

interface LocationClickListener {
    fun onLocationClick(item: String)
}
