/*
 * Keeps a push subscription state, stored as a PushInfo in a secured preference store, in step
 * with the server through one background job. The companion's entry points for login, resume and
 * token change each rewrite the stored state through the synchronized updateState, mark it dirty
 * and schedule the job with the new state as extras. When the job runs, it clears the dirty flag
 * and runs a chain: fetch a missing device token, run a pending unsubscribe, then run a pending
 * subscribe. At the end, the result is saved only if no entry point marked the state dirty
 * meanwhile; otherwise the chain runs again on the stored state. onStopJob sets a flag and
 * disposes the chain so that no finish is reported after a stop.
 */
package com.norvino.beneficiary.data.push

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import androidx.core.app.NotificationManagerCompat
import app.pushnotification.PushNotificationStatus
import app.push.PushInfo
import app.push.token.PushInfoException
import app.push.token.hasDeviceToken
import app.push.token.hasSubscribePending2
import app.push.token.hasUnsubscribePending2
import app.push.token.loadFromPrefs
import app.push.token.retrieveDeviceToken
import app.push.token.saveToPrefs
import app.push.token.subscribe
import app.push.token.toBundle
import app.push.token.unsubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.tracking3.TrackingController
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import push.tracking.PushSubscriptionService

class DeviceTokenPushService : JobService() {

    companion object : KoinComponent {

        /**
         * Used only to track the local notification status when onResume sees a change.
         */
        private val settings: TrackingController by inject()

        private val featureToggles: FeatureToggleChecker by inject()

        private fun getSharedPrefs(): SecuredPreferenceStore = SecuredPreferenceStore.getSharedInstance()

        /**
         * Schedules a job to keep the subscription updated in background.
         */
        private fun scheduleJob(context: Context, job: JobInfo) {
            // If the JobScheduler service is unavailable, nothing is scheduled and nothing is
            // logged.
            context.getSystemService(JobScheduler::class.java)?.run {
                schedule(job)
                Logger.debug("DeviceTokenPushService", "JOB SCHEDULED! - $job")
            }
        }

        /**
         * Builds a job to update the subscription info and schedule it.
         * @param extras A [PersistableBundle] with a serialized [PushInfo].
         */
        private fun buildJob(context: Context, extras: PersistableBundle?) {
            Logger.info("DeviceTokenPushService", "Scheduling job $extras")
            val serviceComponent = ComponentName(context, DeviceTokenPushService::class.java)
            // Every schedule uses the same job ID, so scheduling again replaces a pending job
            // instead of queueing a second one. Backoff starts at 10000 ms and grows exponentially
            // when jobFinished asks for a reschedule.
            val jobBuilder = JobInfo.Builder(10001, serviceComponent)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(10000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .apply {
                    extras?.let { setExtras(it) }
                }

            DeviceTokenPushService.scheduleJob(context, jobBuilder.build())
        }

        /**
         * This fn is called after Login
         */
        fun onLogin(context: Context, loginTokenHashCode: Int) {
            Logger.info("DeviceTokenPushService", "Login called. Token hashcode: $loginTokenHashCode")

            // Unlike the other entry points, login does not move subscribeID. The state is marked
            // dirty and a job is scheduled on every call, even when the hash code is unchanged.
            updateState {
                it.copy(
                    loginTokenHashCode = loginTokenHashCode,
                    isDirty = true
                ).also { new ->
                    buildJob(
                        context,
                        new.toBundle()
                    )
                }
            }
        }

        /**
         * This fn should be called in onResume, after intending to detect
         * changes in local notification permissions changes
         */
        fun onResume(context: Context) {
            val remoteFeatureTogState = featureToggles.isEnabled(FeatureToggle.PUSH_NOTIFICATIONS_FEATURE)
            val localNotificationState = NotificationManagerCompat.from(context).areNotificationsEnabled()
            Logger.info("DeviceTokenPushService", "Resume called. FeatTogState: $remoteFeatureTogState LocalNotifState: $localNotificationState")
            // Both values are compared with the stored ones, so repeated resumes with no change
            // schedule no job and track nothing.
            updateState {
                // Any change in local permission or the remote toggle moves the current
                // subscribeID to unSubscribeID, which forces an unsubscribe followed by a fresh
                // subscribe.
                if (it.localNotificationState != localNotificationState || it.remoteConfigToggleState != remoteFeatureTogState) {
                    return@updateState it.copy(
                        unSubscribeID = it.subscribeID,
                        subscribeID = null,
                        remoteConfigToggleState = remoteFeatureTogState,
                        localNotificationState = localNotificationState,
                        isDirty = true
                    ).also { new ->
                        buildJob(
                            context,
                            new.toBundle()
                        )
                        settings.track(PushNotificationStatus(localNotificationState))
                    }
                }
                // An unchanged state is still written back by updateState.
                return@updateState it
            }
        }

        /**
         * Called when the device token changed to notify PushInfo job update
         */
        fun updateDeviceToken(context: Context, deviceToken: String) {
            Logger.info("DeviceTokenPushService", "updateDeviceToken called. Device Token: $deviceToken")
            updateState {
                // Receiving the same token again leaves the state clean and schedules no job.
                if (deviceToken != it.deviceToken) {
                    return@updateState it.copy(
                        deviceToken = deviceToken,
                        unSubscribeID = it.subscribeID,
                        subscribeID = null,
                        isDirty = true
                    ).also { new ->
                        buildJob(
                            context,
                            new.toBundle()
                        )
                    }
                }
                return@updateState it
            }
        }

        /**
         * Atomically updates a subscription job state
         */
        @Synchronized
        fun updateState(modifier: (PushInfo) -> PushInfo): PushInfo =
            loadFromPrefs(getSharedPrefs()).let(modifier).also {
                it.saveToPrefs(getSharedPrefs())
            }
    }

    /**
     * Holds the running chain so it can be disposed when the chain restarts or the job is stopped.
     */
    private var subscription: Disposable? = null

    private val tokenRepository: PushSubscriptionService = get()

    /**
     * Set only by onStopJob and never reset for this service instance.
     */
    private var stopRequested: Boolean = false

    /**
     * Retrieves the device token if missing, then runs any pending
     * unsubscribe and subscribe steps in that order.
     */
    private fun runSyncChain(params: JobParameters, pushInfo: PushInfo) {
        // Only one chain runs per service instance; this matters when finishTask starts a rerun.
        if (subscription?.isDisposed == false) subscription?.dispose()
        subscription = Single.just(pushInfo)
            .flatMap {
                // Each step passes a PushInfo forward. An error in any step skips the later steps
                // and goes to the error handler.
                if (!it.hasDeviceToken()) {
                    return@flatMap it.retrieveDeviceToken()
                }
                return@flatMap Single.just(it)
            }
            .flatMap {
                if (it.hasUnsubscribePending2()) {
                    return@flatMap it.unsubscribe(tokenRepository)
                }
                return@flatMap Single.just(it)
            }
            .flatMap {
                if (it.hasSubscribePending2()) {
                    return@flatMap it.subscribe(tokenRepository)
                }
                return@flatMap Single.just(it)
            }.subscribe(
                {
                    Logger.info("DeviceTokenPushService", "Task Finished successfully")
                    if (stopRequested.not()) {
                        // stopRequested is false on this path, so a successful run finishes
                        // without a reschedule.
                        finishTask(it, params, stopRequested)
                    }
                },
                {
                    Logger.info("DeviceTokenPushService", "Task Failed. Rescheduling")
                    if (it is PushInfoException && stopRequested.not()) {
                        // The exception carries the state reached before the failure, and the job
                        // is finished with a reschedule so JobScheduler retries it with backoff.
                        finishTask(it.pushInfo, params, true)
                    }
                }
            )
    }

    /**
     * Saves the synced result only when the stored state is still clean; a newer change made while
     * the chain ran clears isDirty and reruns the chain instead of finishing the job.
     */
    private fun finishTask(pushInfo: PushInfo?, params: JobParameters, rescheduledNeeded: Boolean) {
        if (pushInfo != null) {
            var rerunNeeded = false
            val currentState = updateState {
                // Example: onStartJob stores isDirty=false and the chain starts. A token change
                // then stores a new unSubscribeID with isDirty=true. Here the flag is cleared and
                // that stored state is chained again, while this chain's result is dropped.
                when (it.isDirty) {
                    true -> it.copy(isDirty = false).also { rerunNeeded = true }
                    // pushInfo comes from a state whose isDirty was already cleared, so the saved
                    // result stays clean. The job is finished before the save completes.
                    false -> pushInfo.also {
                        jobFinished(params, rescheduledNeeded)
                    }
                }
            }
            if (rerunNeeded) {
                // The rerun happens outside the lock and reuses the same params, so the job stays
                // active until a later finish.
                runSyncChain(params, currentState)
            }
        } else {
            // With no state to save, the job only finishes.
            jobFinished(params, rescheduledNeeded)
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // Clearing the flag sets a baseline; any entry point called while the chain runs sets it
        // again, which finishTask detects.
        val pushInfo = updateState { it.copy(
            isDirty = false
        ) }
        runSyncChain(params, pushInfo)
        // Returning true keeps the job active until jobFinished is called from the chain's
        // callbacks.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopRequested = true
        if (subscription?.isDisposed == false) subscription?.dispose()
        // Returning true asks JobScheduler to reschedule the stopped job.
        return true
    }
}
