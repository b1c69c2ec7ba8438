/*
 * Creates a fresh ActivityProviderHolder per request around the injected activityProvider.
 */
package app.di8

import app.support.ActivityProviderHolder
import org.koin.dsl.module

val utilModule = module { factory { ActivityProviderHolder(activityProvider = get()) } }
