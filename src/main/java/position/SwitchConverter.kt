package position

import j0.n_2
import j0.o1_2

object SwitchConverter : o1_2<SwitchPosition, n_2> {
    override fun a(): (SwitchPosition) -> n_2 = ToFloat
    override fun b(): (n_2) -> SwitchPosition = FromFloat

    /**
     * Any float from 0 to 1 inclusive reads as On; negatives, values above 1 and NaN read as Off.
     */
    object FromFloat : (n_2) -> SwitchPosition {
        override fun invoke(it: n_2): SwitchPosition =
            if (it.f() in 0f..1f) SwitchPosition.On
            else SwitchPosition.Off
    }

    /**
     * Off maps to -1 and On to 1, so both round-trip through FromFloat.
     */
    object ToFloat : (SwitchPosition) -> n_2 {
        override fun invoke(it: SwitchPosition): n_2 =
            when (it) {
                SwitchPosition.Off -> n_2(-1f)
                SwitchPosition.On -> n_2(1f)
            }
    }
}
