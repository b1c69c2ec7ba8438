package app.deeplink2

import android.content.Intent
import app.deeplink.Destination
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DynamicLinkManager(private val getDynamicLinkFromUriUseCase: GetDynamicLinkFromUriUseCase) {

    suspend fun setupDynamicLinkListener(
        intent: Intent,
        lifecycleScope: CoroutineScope,
        onResult: suspend (Destination?) -> Unit
    ) {
        // Pending link lookup for the given intent; every outcome reports through onResult
        val pendingLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        // Each callback launches in lifecycleScope, so onResult runs only while that scope is
        // alive; cancelled scopes drop the result.
        pendingLinkTask
            .addOnSuccessListener { pendingLinkData ->
                lifecycleScope.launch {
                    // Guards against the scope being cancelled between launch and execution.
                    if (!this@launch.isActive) return@launch
                    val deepLink = pendingLinkData?.link
                    // A lookup with no data or no link reports null, the same as the failure and
                    // cancel paths.
                    if (deepLink == null) {
                        onResult(null)
                        return@launch
                    }
                    onResult(getDynamicLinkFromUriUseCase.invoke(deepLink))
                }
            }
            .addOnCanceledListener {
                // Both the cancel and failure callbacks report null, so callers cannot tell these outcomes
                // apart from an absent link.
                lifecycleScope.launch {
                    if (isActive) onResult(null)
                }
            }
            .addOnFailureListener {
                lifecycleScope.launch {
                    if (isActive) onResult(null)
                }
            }
    }
}
