/*
 * Internal class that keeps an ActivityTracker as a private constructor property.
 */
package app.support

import app.core.ActivityTracker

internal class ActivityProviderHolder(
    private val activityProvider: ActivityTracker,
)
