package viewevents

import android.view.View
import app.analytics3.ActivityDetailsAction

/**
 * Tells the analytics handlers which view the screen's content is anchored to (e.g. the checkout
 * bottom bar), so overlays can position themselves against it.
 */
data class ViewAnchorEvent(val view: View) : ActivityDetailsAction
