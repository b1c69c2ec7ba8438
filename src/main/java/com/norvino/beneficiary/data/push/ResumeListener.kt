/*
 * Forwards a push callback's completion to DeviceTokenPushService.onResume, which compares
 * notification permission and toggle states.
 */
package com.norvino.beneficiary.data.push

import android.content.Context
import push.tracking.PushCallback

class ResumeListener(private val context: Context) : PushCallback {
    override fun onComplete() {
        DeviceTokenPushService.onResume(context)
    }
}
