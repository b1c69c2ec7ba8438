// Stand-in for com.markodevcic.peko.Peko (Peko is not served by the registry): there is no permission dialog, so a
// request answers from the permissions already granted to the app (Granted, else JustDenied with those missing).
package com.markodevcic.peko

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean

object Peko {
    private val inProgress = AtomicBoolean(false)

    fun isRequestInProgress(): Boolean = inProgress.get()

    suspend fun requestPermissionsAsync(context: Context, vararg permissions: String): PermissionResult {
        inProgress.set(true)
        try {
            val denied = permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            return if (denied.isEmpty()) PermissionResult.Granted(permissions.toList())
            else PermissionResult.Denied.JustDenied(denied)
        } finally {
            inProgress.set(false)
        }
    }
}
