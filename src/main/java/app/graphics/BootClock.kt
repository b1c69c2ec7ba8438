/*
 * A single shared instance works out the boot moment afresh on every call.
 */
package app.graphics

import android.os.SystemClock

/**
 * Tells when the device booted, as wall-clock milliseconds: the current time less the time
 * elapsed since boot.
 */
class BootClock private constructor() {

    /**
     * The two clocks are read at slightly different instants, so repeated calls can differ by a
     * millisecond or so, and a change to the wall clock shifts the result.
     */
    fun bootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    companion object {
        val instance: BootClock = BootClock()
    }
}
