/*
 * Sets the action bar's up arrow, choosing its drawable from the style.
 */
package app.booking2

import androidx.appcompat.app.ActionBar
import app.resources2.DrawableIds

fun ActionBar?.applyStyle(
    style: ActionBarStyle = ActionBarStyle.DARK
){
    // A null action bar is skipped silently.
    if(this == null) return
    when(style){
        ActionBarStyle.DARK -> applyHomeIndicator(DrawableIds.ic_arrow_left_primary_selector)
        ActionBarStyle.LIGHT -> applyHomeIndicator(DrawableIds.ic_arrow_left)
    }
}

// Applies the given icon to the action bar's home indicator
fun ActionBar.applyHomeIndicator(icon: Int) {
    // Up must be enabled for the indicator icon to show.
    setDisplayHomeAsUpEnabled(true)
    setHomeAsUpIndicator(icon)
}
