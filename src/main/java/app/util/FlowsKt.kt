package app.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Launches collection of this flow in [scope], discarding every emitted value.
 */
fun <T> Flow<T>.safeLaunchIn(scope: CoroutineScope): Job = scope.launch { collect(DiscardingCollector()) }

/**
 * Every emit is a no-op, so collection only drives the upstream flow for its side effects; the
 * flow runs until it completes, fails or the returned Job is cancelled.
 */
private class DiscardingCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}

/**
 * Offers a value to the channel without throwing if the channel is closed for send
 * or the coroutine is cancelled.
 *
 * ### Behavior:
 * - Returns `false` immediately if the channel is already closed for send operations.
 * - Returns `false` if a [CancellationException] is thrown during the operation.
 * - Returns `true` if the value was successfully sent to the channel.
 *
 * @param value The value to send to the channel.
 * @return `true` if the value was successfully sent, `false` otherwise.
 * @see SendChannel.trySend
 * @see SendChannel.isClosedForSend
 */
fun <E> SendChannel<E>.offerSafely(value: E): Boolean {
    // Fast-path: bail out immediately if the channel is already closed for send.
    if (isClosedForSend) return false

    // trySend does not suspend, so a full buffer yields a failed result and false rather than
    // waiting for space.
    return try {
        trySend(value).isSuccess
    } catch (e: CancellationException) {
        // The flag was checked before trySend, so the channel can still close in between; that
        // case shows up as a failed result.
        false // Coroutine was cancelled during the operation
    }
}
