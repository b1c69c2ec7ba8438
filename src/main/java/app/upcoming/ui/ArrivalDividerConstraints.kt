/*
 * Sizes a bar 2dp tall and places it to span horizontally from the end of arrivalRef to the start
 * of departureRef, for use as a ConstraintLayout constrainAs block.
 */
package app.upcoming.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ArrivalDividerConstraints(
    private val arrivalRef: ConstrainedLayoutReference,
    private val departureRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.value(2.dp)

        constrainAs.start.linkTo(arrivalRef.end)

        constrainAs.end.linkTo(departureRef.start)

        // Linking both top and bottom to arrivalRef centres the bar vertically on that reference.
        constrainAs.top.linkTo(arrivalRef.top)

        constrainAs.bottom.linkTo(arrivalRef.bottom)
    }
}
