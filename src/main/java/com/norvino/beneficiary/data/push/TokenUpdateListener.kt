/*
 * Passes each received non-null token to DeviceTokenPushService.updateDeviceToken, which ignores
 * null tokens and unchanged ones.
 */
package com.norvino.beneficiary.data.push

import android.content.Context
import push.tracking.PushTokenCallback

class TokenUpdateListener(private val context: Context) : PushTokenCallback {
    override fun onTokenReceived(token: String?) {
        token?.let { DeviceTokenPushService.updateDeviceToken(context, it) }
    }
}
