// Stand-in for com.markodevcic.peko.PermissionResult (Peko is not served by the registry): the outcomes that
// AutomaticRegisterFragment tells apart.
package com.markodevcic.peko

sealed class PermissionResult(val permissions: Collection<String>) {
    class Granted(permissions: Collection<String>) : PermissionResult(permissions)

    sealed class Denied(permissions: Collection<String>) : PermissionResult(permissions) {
        class JustDenied(permissions: Collection<String>) : Denied(permissions)
        class NeedsRationale(permissions: Collection<String>) : Denied(permissions)
        class DeniedPermanently(permissions: Collection<String>) : Denied(permissions)
    }

    object Cancelled : PermissionResult(emptyList())
}
