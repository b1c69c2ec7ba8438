/*
 * Wraps push subscription calls to a remote API and passes login and state changes on to
 * DeviceTokenPushService. Subscribe and unsubscribe have an Rx form backed by
 * PushSubscriptionRepository, and unsubscribing also has a coroutine form backed by
 * PushSubscriptionApi. Each of these takes a caller-supplied startTime and, once the call
 * succeeds, logs the time elapsed since then. The Rx methods leave errors to the subscriber, while
 * unsubscribeDevice catches them, reports them and returns normally.
 */
package com.norvino.beneficiary.data.push

import android.content.Context
import com.norvino.beneficiary.api.model.PushSubscription
import com.norvino.beneficiary.api.model.PushUnsubscription
import com.norvino.beneficiary.core.utils.elapsedSince
import app.error.toErrorResult
import app.push.PushInfo
import app.rx.subscribeOnIo
import app.support.PushErrorType
import app.support.toFailure
import app.util.AppLogger
import app.util.md5Checksum
import api.sales.PushSubscriptionApi
import notifications.PushSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import push.tracking.PushSubscriptionService
import app.crash.CrashReporter

internal class PushServiceImpl(
    private val pushApiRx: PushSubscriptionRepository,
    private val pushApi: PushSubscriptionApi,
    private val context: Context,
    private val logger: AppLogger,
) :
    PushSubscriptionService {

    companion object {}

    /**
     * Runs the unsubscribe request on the IO scheduler and emits Unit only after the request
     * completes and both trace lines are written; a failed request reaches the subscriber as an
     * error and skips both logs.
     */
    override fun unsubscribe(unsubscriptionId: String, startTime: Long): Single<Unit> =
        pushApiRx.unsubscribe(PushUnsubscription(unsubscriptionId)).andThen(Completable.fromAction {
            logger.logTrace("API_CALL", "ApiCall: Unsubscribed push")
        })
            .subscribeOnIo()
            .toSingle {
                logger.logTrace(
                    "PushServiceImpl",
                    "unsubscribe end success took ${elapsedSince(startTime)} ms"
                )
            }

    override suspend fun unsubscribeDevice(unSubscriptionId: String, startTime: Long) {
        try {
            pushApi.unsubscribe(
                PushUnsubscription(unSubscriptionId)
            )
            logger.logTrace("API_CALL", "ApiCall: Unsubscribed push")

            logger.logTrace(
                "PushServiceImpl",
                "unsubscribe end success took ${elapsedSince(startTime)} ms"
            )
        } catch (error: Exception) {
            // Failures are reported with the unsubscription id attached, logged as a warning and
            // then swallowed, so the return gives callers no way to tell success from failure.
            error.toFailure(
                title = PushErrorType.PushUnsubscription.value,
                extraInfo = "UnsubscriptionID = $unSubscriptionId"
            ).let(CrashReporter::report)
            logger.logWarn("API_CALL", error.toErrorResult())
        }
    }

    override fun subscribe(
        deviceToken: String,
        startTime: Long
    ): Single<String> =
        pushApiRx.subscribe(PushSubscription("YOUR_PUSH_APP_ID", deviceToken))
            .map { pushSubscriptionResponse ->
                logger.logTrace("API_CALL", "ApiCall: Subscribed push")
                pushSubscriptionResponse
            }
            .subscribeOnIo()
            .map {
                logger.logTrace(
                    "PushServiceImpl",
                    "subscribe end success took ${elapsedSince(startTime)} ms"
                )
                // Only the subscription id is emitted; the rest of the response is dropped after
                // the first map has logged the call.
                it.id
            }

    override fun registerLogin(email: String) {
        DeviceTokenPushService.onLogin(context, email.md5Checksum())
    }

    override fun updateSubscription(method: PushInfo.() -> PushInfo): PushInfo {
        return DeviceTokenPushService.updateState { method(it) }
    }
}
