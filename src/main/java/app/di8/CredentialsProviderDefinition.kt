/*
 * Registers one shared CredentialsProvider built from two Koin-resolved dependencies.
 */
package app.di8

import com.norvino.beneficiary.data.devtools.CredentialsProvider
import org.koin.dsl.module

val devToolsModule = module { single { CredentialsProvider(get(), get()) } }
