package app.text.style

import m80.h0_2
import m80.z0_2

object CoroutineScopes {
    /**
     * Created once and shared by every caller.
     */
    val getScope: h0_2 = z0_2.c()
}
