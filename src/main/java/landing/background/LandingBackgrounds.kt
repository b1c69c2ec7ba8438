/*
 * Maps an optional theme to the id of its landing-screen background drawable.
 */
package landing.background

import app.place.Theme
import app.resources2.DrawableIds

object LandingBackgrounds {

    /**
     * A null theme, or any theme other than the three listed, gets the stay background.
     */
    fun getLandingBackground(universe: Theme?) = when (universe) {
        Theme.ADVENTURE -> DrawableIds.landing_adventure_background
        Theme.GASTRONOMY -> DrawableIds.landing_gastronomy_background
        Theme.WELLNESS -> DrawableIds.landing_wellness_background
        else -> DrawableIds.landing_stay_background
    }
}
