/*
 * Converts switch positions to and from one-dimensional animation vectors so that Compose can
 * animate a SwitchPosition.
 */
package position

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter

object SwitchConverter : TwoWayConverter<SwitchPosition, AnimationVector1D> {
    override val convertToVector: (SwitchPosition) -> AnimationVector1D = ToFloat
    override val convertFromVector: (AnimationVector1D) -> SwitchPosition = FromFloat

    object FromFloat : (AnimationVector1D) -> SwitchPosition {
        /**
         * Any value from 0 to 1 inclusive maps to On, and everything else maps to Off: 0.5 gives
         * On, while -0.2 or 1.3 give Off.
         */
        override fun invoke(it: AnimationVector1D): SwitchPosition =
            if (it.value in 0f..1f) SwitchPosition.On
            else SwitchPosition.Off
    }

    object ToFloat : (SwitchPosition) -> AnimationVector1D {
        override fun invoke(it: SwitchPosition): AnimationVector1D =
            when (it) {
                // Off encodes as -1 and On as 1, so converting either position to a vector and
                // back returns the same position.
                SwitchPosition.Off -> AnimationVector1D(-1f)
                SwitchPosition.On -> AnimationVector1D(1f)
            }
    }
}
