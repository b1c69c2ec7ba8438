package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import androidx.lifecycle.Observer
import androidx.lifecycle.o

// Passes every observed value on to the target live data.
internal class LiveDataForwarder<T>(private val target: o<T>) : Observer<T> {
    /**
     * Forwards each value unchanged, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        target.n(value)
    }
}
