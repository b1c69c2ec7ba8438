/*
 * Registers one PushServiceImpl with four injected dependencies, also resolvable as
 * PushSubscriptionService, sharing that instance.
 */
package app.di8

import com.norvino.beneficiary.data.push.PushServiceImpl
import org.koin.dsl.module
import push.tracking.PushSubscriptionService
import org.koin.dsl.bind

val pushModule = module { single { PushServiceImpl(get(), get(), get(), get()) } bind PushSubscriptionService::class }
