/*
 * currentTimeMillis is open, so a subclass can return a fixed time where the shared system
 * instance cannot.
 */
package com.norvino.beneficiary.util

/**
 * Wall-clock time source; [instance] returns the shared one, backed by the system clock.
 */
open class Clock {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        private val system = Clock()

        @JvmStatic
        fun instance(): Clock = system
    }
}
