/*
 * Places an element 12dp below arrivalRef and makes it fill the width between departureRef's end
 * and the parent's end.
 */
package app.upcoming.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ArrivalTimeConstraints(
    private val arrivalRef: ConstrainedLayoutReference,
    private val departureRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // fillToConstraints makes the width follow the start and end links below instead of the
        // content's own width.
        constrainAs.width = Dimension.fillToConstraints

        constrainAs.top.linkTo(arrivalRef.bottom, margin = 12.dp)

        constrainAs.end.linkTo(constrainAs.parent.end)

        constrainAs.start.linkTo(departureRef.end)
    }
}
