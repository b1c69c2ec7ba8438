/*
 * Wraps blocking PushSubscriptionApi calls in RxJava sources that run on the io scheduler and
 * deliver results on the Android main thread. Subscribing emits the API's response as a Single.
 * Unsubscribing yields a Completable that finishes even when the API call throws an Exception,
 * after reporting and logging the failure.
 */
package notifications

import android.util.Log
import api.sales.PushSubscriptionApi
import app.error.toErrorResult
import app.support.PushErrorType
import app.support.toFailure
import com.norvino.beneficiary.api.model.PushSubscription
import com.norvino.beneficiary.api.model.PushSubscriptionResponse
import com.norvino.beneficiary.api.model.PushUnsubscription
import app.crash.CrashReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class PushSubscriptionRepository(private val api: PushSubscriptionApi) {
    fun subscribe(deviceToken: PushSubscription): Single<PushSubscriptionResponse> {
        // The API call runs only when the Single is subscribed to, and an exception thrown by
        // api.subscribe inside create reaches the subscriber as an error.
        return Single.create<PushSubscriptionResponse> { emitter: SingleEmitter<PushSubscriptionResponse> ->
            emitter.onSuccess(
                api.subscribe(
                    deviceToken
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun unsubscribe(id: PushUnsubscription): Completable {
        return Completable.create { emitter ->

            try {
                api.unsubscribe(id)

            } catch (e: java.lang.Exception) {
                // Failures are reported and logged only; the call still completes.
                CrashReporter.report(
                    e.toFailure(
                        PushErrorType.PushUnsubscription.value,
                        "UnsubscriptionID = ${id}"
                    )
                )
                Log.e("API_CALL", e.toErrorResult().message.toString())
            }
            // Reached both after success and after a caught Exception, so the caller gets
            // onComplete in either case.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
