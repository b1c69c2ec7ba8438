/*
 * Pins an element's top to the parent and links its start and end to arrivalRef's edges, which
 * centres it horizontally over that reference.
 */
package app.upcoming.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ArrivalLabelConstraints(
    private val arrivalRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)

        constrainAs.start.linkTo(arrivalRef.start)

        constrainAs.end.linkTo(arrivalRef.end)
    }
}
