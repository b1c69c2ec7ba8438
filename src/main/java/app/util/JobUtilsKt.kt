package app.util

import kotlinx.coroutines.Job

/**
 * Returns true if the Job is either **null**, **completed**, or **cancelled**.
 *
 * Examples:
 *
 * ```kotlin
 * if (existingJob.isNullOrFinished()) {
 *     existingJob = scope.launch { /* work */ }
 * }
 * ```
 *
 * @receiver Nullable [Job] to evaluate.
 * @return True when the job is absent, completed, or cancelled.
 */
fun Job?.isNullOrFinished(): Boolean {
    // A job that is cancelling but not yet completed already counts as finished here, so a
    // replacement may start while it unwinds.
    return this == null || this.isCompleted || this.isCancelled
}

/**
 * Returns true if there is an **active** (running) Job.
 *
 * ```kotlin
 * if (networkJob.isRunning() == false) {
 *     // Kick off a new request only when there isn't one in flight.
 * }
 * ```
 *
 * @receiver Nullable [Job] to evaluate.
 * @return True when the job exists and is active (running).
 */
fun Job?.isRunning(): Boolean {
    // A new job created with a lazy start is not active yet and reports false here.
    return this != null && this.isActive
}
