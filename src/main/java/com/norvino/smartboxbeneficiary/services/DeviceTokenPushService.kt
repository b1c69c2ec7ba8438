/*
 * Runs a scheduled background job that passes the stored PushState through DeviceTokenPayloads'
 * recover, register and update steps, using DeviceTokenRepository. The companion's onResume,
 * updateDeviceToken and onLogin change the stored state, set its shouldUpdate flag and schedule
 * the job. When the job starts it clears that flag and runs the pipeline. On completion,
 * finishOrReschedule checks the flag again, so changes made during a run cause another pass
 * instead of finishing the job. Every read and write of the stored state goes through the
 * synchronized updateState.
 */
package com.norvino.smartboxbeneficiary.services

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import androidx.core.app.NotificationManagerCompat

import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.features.FeatureToggles
import com.norvino.smartboxbeneficiary.features.notifications.token.DeviceTokenPayloads
import com.norvino.smartboxbeneficiary.services.repository.DeviceTokenRepository
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.events.push.NotificationsEnabledEvent
import com.norvino.smartboxbeneficiary.system.utilities.Logger

import devliving.online.securedpreferencestore.SecuredPreferenceStore

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class DeviceTokenPushService : JobService() {

    /**
     * Resolved from the application's Koin container when the service instance is created.
     */
    private val tokenRepository: DeviceTokenRepository = NorvinoApplication.getInstance().get()

    /**
     * Current pipeline subscription, kept so that a new run or onStopJob can dispose it first.
     */
    private var disposable: Disposable? = null

    /**
     * Set by onStopJob; once it is true, the completion callbacks skip finishOrReschedule, so
     * jobFinished is not called for a stopped job.
     */
    private var isStopped: Boolean = false
    /**
     * Clearing shouldUpdate before the run means any request that arrives during the run sets it
     * again, and finishOrReschedule then sees it. Returning true tells JobScheduler the work
     * continues asynchronously until jobFinished.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        val items = updateState(ClearStateModifier)
         runPipeline(params, items)
        return true
    }

    private fun runPipeline(params: JobParameters?, pushInfo: PushState) {
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
        // Each step receives the previous step's state, in this order: retry unsynced work, then
        // register if needed, then update if needed.
        disposable = Single.just(pushInfo)
                .flatMap(PendingRetryMapper)
                .flatMap { pushState ->
                    when {
                        DeviceTokenPayloads.needsRegistration(pushState) -> DeviceTokenPayloads.register(pushState, tokenRepository)
                        else -> Single.just(pushState)
                    }
                }
                .flatMap { pushState ->
                    when {
                        DeviceTokenPayloads.needsUpdate(pushState) -> DeviceTokenPayloads.update(pushState, tokenRepository)
                        else -> Single.just(pushState)
                    }
                }
                .subscribe(
                        { pushState ->
                            Logger.info("DeviceTokenPushService", "Task Finished successfully")
                            // isStopped is false here, so a successful run asks for no reschedule.
                            if (isStopped.not())
                                finishOrReschedule(pushState, params, isStopped)
                        },
                        { throwable ->
                            Logger.info("DeviceTokenPushService", "Task Failed. Rescheduling")
                            // Only a RetryException is handled further: its carried state goes on
                            // with reschedule set to true, so JobScheduler retries with the job's
                            // backoff. Other throwables are only logged.
                            when (throwable) {
                                is RetryException -> if (isStopped.not()) finishOrReschedule(throwable.pushState, params, true)
                            }
                        }

                )
    }

    /**
     * Returning true asks JobScheduler to reschedule the stopped job.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        isStopped = true
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
        return true
    }


    // Finishes the job unless another update was requested meanwhile; in that case the pipeline runs again.
    private fun finishOrReschedule(pushState: PushState?, params: JobParameters?, reschedule: Boolean) {
        // A null state skips the store update and only ends the job.
        if (pushState != null) {
            var rerun = false
            // The check and the flag reset happen inside updateState's lock, so a companion update
            // cannot slip in between them. Example: onLogin runs mid-pipeline and sets
            // shouldUpdate; here the flag is seen and cleared, and the pipeline reruns with the
            // reloaded state that holds the new currToken.
            val pushInfoUpdated = updateState { singlePushInfo ->
                if (!singlePushInfo.shouldUpdate) {
                    jobFinished(params, reschedule)
                    // The pipeline's result becomes the stored state.
                    pushState
                } else {
                    rerun = true
                    // This branch keeps the newer stored changes rather than the pipeline result.
                    singlePushInfo.copy(shouldUpdate = false)
                }
            }
            if (rerun) runPipeline(params, pushInfoUpdated)
        } else jobFinished(params, reschedule)
    }


    companion object {
        private fun buildAndScheduleJob(context: Context, bundle: PersistableBundle?) {
            Logger.info("DeviceTokenPushService", "Scheduling job $bundle")
            val componentName = ComponentName(context, DeviceTokenPushService::class.java)

            // All requests use the same id, so a new request replaces a pending one. The job needs
            // any network and backs off exponentially from 10 seconds.
            val builder = JobInfo.Builder(10001, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setBackoffCriteria(10000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            if (bundle != null) {
                builder.setExtras(bundle)
            }
            val jobInfo = builder.build()
            submitJob(context, jobInfo)
        }

        private fun submitJob(context: Context, jobInfo: JobInfo) {
            // If the service is missing, nothing is scheduled; otherwise the schedule result is
            // logged whether it succeeded or not.
            context.getSystemService(JobScheduler::class.java)?.schedule(jobInfo)
                    ?.also { Logger.debug("DeviceTokenPushService", "JOB SCHEDULED! - $jobInfo") }
        }

        fun onResume(context: Context) {
            val enabledFromFeatureToggles = FeatureToggles.isEnabled(AppConstants.PUSH_NOTIFICATIONS_FEATURE)
            val areNotificationsEnabled = NotificationManagerCompat.from(NorvinoApplication.getInstance()).areNotificationsEnabled()
            Logger.info("DeviceTokenPushService", "Resume called. FeatTogState: $enabledFromFeatureToggles LocalNotifState: $areNotificationsEnabled")
            // Acts only when the notification setting or the feature toggle differs from what is
            // stored. Example: the stored systemPushEnabled is true and the user turns
            // notifications off; the state is saved with false, the job is scheduled and the event
            // reports false.
            updateState { pushState ->
                if (pushState.systemPushEnabled != areNotificationsEnabled || pushState.pushEnabled != enabledFromFeatureToggles) {
                    with(pushState.copy(syncedToken = pushState.syncedToken, syncError = null, pushEnabled = enabledFromFeatureToggles, systemPushEnabled = areNotificationsEnabled, shouldUpdate = true)) {
                        buildAndScheduleJob(context, PushStateStorage.toBundle(this))
                        settings.track(NotificationsEnabledEvent(areNotificationsEnabled))
                        this
                    }
                } else pushState
            }
        }

        fun updateDeviceToken(context: Context, deviceToken: String) {
            Logger.info("DeviceTokenPushService", "updateDeviceToken called. Device Token: $deviceToken")
            // Acts only for a new token; the bundle is built from the same state that gets saved.
            updateState { pushInfo ->
                if (deviceToken != pushInfo.deviceToken) {
                    with(pushInfo.copy(deviceToken = deviceToken, syncedToken = pushInfo.syncedToken, syncError = null, shouldUpdate = true)) {
                        buildAndScheduleJob(context, PushStateStorage.toBundle(this))
                        this
                    }
                } else pushInfo
            }
        }

        fun onLogin(context: Context, tokenHascode: Int) {
            Logger.info("DeviceTokenPushService", "Login called. Token hashcode: $tokenHascode")
            // Unlike the other triggers, this marks an update and schedules the job even when the
            // hashcode is unchanged.
            updateState {
                with(it.copy(currToken = tokenHascode, shouldUpdate = true)) {
                    buildAndScheduleJob(context, PushStateStorage.toBundle(this))
                    this
                }
            }
        }

        /**
         * Runs load, modify and save under the companion's lock, so job callbacks and companion
         * triggers cannot interleave. The modifier's side effects (scheduling, jobFinished) also
         * run under the lock.
         */
        @Synchronized
        fun updateState(modifier: (PushState) -> PushState): PushState {
            val newPushState = modifier(PushStateStorage.load(getSharedPrefs()))
            PushStateStorage.save(newPushState, getSharedPrefs())
            return newPushState
        }

        private fun getSharedPrefs() = SecuredPreferenceStore.getSharedInstance()

        /**
         * Resolved lazily on first tracking call.
         */
        private val settings: AnalyticsTracker by NorvinoApplication.getInstance().inject()
    }

}
