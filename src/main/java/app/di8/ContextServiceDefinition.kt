package app.di8

import app.attestation.AttestationServiceImpl
import org.koin.dsl.module

/**
 * One attestation service for the app; four dependencies resolved by type.
 */
val attestationModule =
    module { single { AttestationServiceImpl(get(), get(), get(), get()) } }
