/*
 * Exposes the ActivityCache object under ActivityCacheContract; a Kotlin object is already one
 * instance.
 */
package app.di8

import app.activity.ActivityCache
import app.activity.ActivityCacheContract
import org.koin.dsl.module

val activityCacheModule = module { single<ActivityCacheContract> { ActivityCache } }
