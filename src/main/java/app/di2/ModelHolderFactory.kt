/*
 * Wraps the scope's AttestationViewModel, from voucher5, in an AttestationModelHolder. The object
 * is stateless, so one instance serves every lookup.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import attestation.AttestationModelHolder
import voucher5.AttestationViewModel
import org.koin.core.scope.Scope

internal object ModelHolderFactory : Function2<Scope, ParametersHolder, AttestationModelHolder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AttestationModelHolder =
        AttestationModelHolder(
            attestationViewModel = p1.get<AttestationViewModel>(),
        )
}
