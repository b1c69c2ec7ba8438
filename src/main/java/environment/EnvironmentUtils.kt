/*
 * Detects the unit-test runtime by comparing the build fingerprint with one fixed value.
 */
package environment

import android.os.Build

/**
 * Tells where the application runs. Under Robolectric (the unit-test runtime) the build
 * fingerprint is "robolectric"; the application skips device-only setup, such as the
 * keystore-backed secured preferences, there.
 */
object EnvironmentUtils {

    private const val ROBOLECTRIC_FINGERPRINT = "robolectric"

    /**
     * The match must be exact and is case-sensitive.
     */
    fun isTest(): Boolean = Build.FINGERPRINT == ROBOLECTRIC_FINGERPRINT
}
