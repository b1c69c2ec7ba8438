/*
 * Sends a state that PushStateStorage reports as unsynced through DeviceTokenPayloads.recover, and
 * passes a synced state on unchanged.
 */
package com.norvino.smartboxbeneficiary.services

import com.norvino.smartboxbeneficiary.features.notifications.token.DeviceTokenPayloads

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object PendingRetryMapper : Function<PushState, SingleSource<out PushState>> {

    override fun apply(it: PushState): SingleSource<out PushState> =
            if (PushStateStorage.isSynced(it).not()) DeviceTokenPayloads.recover(it)
            else Single.just(it)

}
