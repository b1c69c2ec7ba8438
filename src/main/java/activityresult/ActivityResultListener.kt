/*
 * Declares one callback that implementers use to receive an ActivityResult.
 */
package activityresult

import androidx.activity.result.ActivityResult

interface ActivityResultListener {
    fun onActivityResult(result: ActivityResult)
}
