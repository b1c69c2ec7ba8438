/*
 * Registers one shared AuthenticationServiceImpl, exposed only as AuthenticationService, with six
 * injected dependencies.
 */
package app.di8

import account.AuthenticationService
import app.auth.AuthenticationServiceImpl
import org.koin.dsl.module

val applicationServiceModule =
    module { single<AuthenticationService> { AuthenticationServiceImpl(get(), get(), get(), get(), get(), get()) } }
