package position

import j0.u0_2

class SwitchImpl(
    initialPosition: SwitchPosition,
) : Switchable {
    override val position: u0_2<SwitchPosition> = u0_2(initialPosition)

    override fun toggle() {
        // Flips between the two positions; each call reverses the previous one.
        position.f(
            when (position.a()) {
                SwitchPosition.Off -> SwitchPosition.On
                SwitchPosition.On -> SwitchPosition.Off
            }
        )
    }

    companion object
}
