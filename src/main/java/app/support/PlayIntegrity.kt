/*
 * Checks whether Google Play services are usable and requests Play Integrity tokens for a nonce.
 * The token is available either as a Task or by blocking until that Task completes; both paths
 * build the same request.
 */
package app.support

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import app.di8.CloudProjectConfig
import java.util.concurrent.ExecutionException

fun Context.isPlayServicesAvailable(): Boolean {
    // Only ConnectionResult.SUCCESS counts as available; states such as missing, disabled or
    // outdated services all return false.
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

fun Context.getIntegrityManager(): IntegrityManager {
    return IntegrityManagerFactory.create(this)
}

@Throws(InterruptedException::class, ExecutionException::class)
fun Context.requestIntegrityToken2(nonce: String): IntegrityTokenResponse {
    // Tasks.await blocks the calling thread and must not be called from the main thread. A failed
    // task surfaces as ExecutionException.
    return Tasks.await(requestIntegrityTokenTask2(nonce))
}

fun Context.requestIntegrityTokenTask2(nonce: String): Task<IntegrityTokenResponse> {
    // A new IntegrityManager is created for each request rather than reused.
    return getIntegrityManager().requestIntegrityToken(
        IntegrityTokenRequest.builder()
            .withCloudProjectNumber(CloudProjectConfig.PROJECT_CLOUD_NUMBER)
            .setNonce(nonce)
            .build(),
    )
}

fun IntegrityTokenRequest.Builder.withCloudProjectNumber(number: Long): IntegrityTokenRequest.Builder {
    return this
}
