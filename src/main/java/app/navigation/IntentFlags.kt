/*
 * Combines NEW_TASK with CLEAR_TASK. Android ignores CLEAR_TASK unless NEW_TASK is also set, so
 * the two must stay together.
 */
package app.navigation

import android.content.Intent

/**
 * Flags of the intents that open the app from outside an activity (a push notification's deep
 * link): the launcher starts as the root of a fresh task.
 */
object IntentFlags {
    fun launchFlags(): Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
}
