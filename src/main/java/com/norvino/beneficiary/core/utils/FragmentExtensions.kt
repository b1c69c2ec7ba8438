/*
 * Fragment helpers that act on the host activity only when one is attached: one hides the soft
 * keyboard and the other runs a block while the activity is not finishing.
 */
package com.norvino.beneficiary.core.utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard(): Boolean? {
    activity?.let { activity: Activity ->
        ContextCompat.getSystemService(activity, InputMethodManager::class.java)?.let { inputMethodManager: InputMethodManager ->
            return inputMethodManager.hideSoftInputFromWindow(
                activity.currentFocus?.windowToken, 0
            )
        }
    }
    // Null means there was no activity or no input method service; otherwise the result is the
    // boolean from hideSoftInputFromWindow.
    return null
}
fun Fragment.runIfActive(block: (Activity) -> Unit) {
    // The block is skipped when the fragment is detached or its activity is finishing.
    activity?.takeIf { !it.isFinishing }?.apply { block(this) }
}
