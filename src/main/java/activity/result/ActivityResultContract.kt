/*
 * Defines how typed input becomes a launch Intent and how a returned result code and Intent become
 * typed output.
 */
package activity.result

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): O

    class SynchronousResult<T>(val value: T)
}
