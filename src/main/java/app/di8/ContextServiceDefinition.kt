/*
 * Registers one AttestationServiceImpl with four injected dependencies, also served as
 * AttestationService, so both lookups share it.
 */
package app.di8

import app.attestation.AttestationServiceImpl
import org.koin.dsl.module
import com.norvino.beneficiary.domain.attestation.AttestationService
import org.koin.dsl.bind

val attestationModule =
    module { single { AttestationServiceImpl(get(), get(), get(), get()) } bind AttestationService::class }
