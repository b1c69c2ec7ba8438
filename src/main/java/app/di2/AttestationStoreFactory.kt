/*
 * Builds an AttestationStore from three dependencies resolved out of the scope, and offers it
 * through one shared factory object.
 */
package app.di2

import attestation.store.AttestationStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The private constructor leaves the companion instance as the only way to get this factory.
 */
internal class AttestationStoreFactory private constructor() : Lambda<AttestationStore>(2),
    Function2<Scope, ParametersHolder, AttestationStore> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AttestationStore = AttestationStore(
        authenticationService = p1.get(),
        attestationService = p1.get(),
        appLogger = p1.get(),
    )

    companion object {
        val instance: AttestationStoreFactory = AttestationStoreFactory()
    }
}
