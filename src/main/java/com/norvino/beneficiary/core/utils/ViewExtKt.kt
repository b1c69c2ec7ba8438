package com.norvino.beneficiary.core.utils

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * detectMultipleTicks
 *
 * For each click event, the tickCount is incremented.
 * If the tickCount is equal to the number of ticks required to detect a multiple tick click, the callback is called.
 * Then a coroutine is launched to reduce the tickCount.
 *
 * @param ticks The number of ticks required to detect a multiple tick click.
 * @param delayMillis The delay between clicks in milliseconds for a multiple tick click
 * @param callback The action to be performed when a multiple tick click is detected
 * @return A lambda function that will be called when a click event is detected
 */
fun detectMultipleTicks(
    ticks: Int,
    delayMillis: Long,
    callback: () -> Unit
): () -> Unit {
    // Shared by every call of the returned lambda, so the count lasts for its whole lifetime.
    var tickCount = 0
    return {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher, so count changes stay on one thread.
            tickCount++
            if (tickCount == ticks) callback()
            // Each tick expires after delayMillis, so only taps within that window add up.
            launch {
                delay(delayMillis)
                tickCount--
            }
        }
    }
}

/**
 * This method sets a click listener that detects multiple ticks on a view.
 *
 * @param ticks The number of ticks required to detect a multiple tick click
 * @param delayMillis The delay between clicks in milliseconds for a multiple tick click
 * @param clickListener The click listener to be called when a multiple tick click is detected
 */
fun View.setOnMultipleTicksClickListener(
    ticks: Int,
    delayMillis: Long,
    clickListener: View.OnClickListener
) {
    // One counter per listener, created once here rather than per click.
    val tickLambda = detectMultipleTicks(ticks, delayMillis) {
        clickListener.onClick(this)
    }

    setOnClickListener { tickLambda.invoke() }
}
