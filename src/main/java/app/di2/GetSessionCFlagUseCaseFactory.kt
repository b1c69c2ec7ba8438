/*
 * Supplies Koin with GetMarketingFlagUseCase instances through invoke, each wrapping the scope's
 * unqualified ConsentRepository.
 */
package app.di2

import app.state2.GetMarketingFlagUseCase
import session.ConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Shared stateless factory for GetMarketingFlagUseCase built from ConsentRepository.
 */
internal class GetSessionCFlagUseCaseFactory : Lambda<GetMarketingFlagUseCase>(2),
    Function2<Scope, ParametersHolder, GetMarketingFlagUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMarketingFlagUseCase {
        // Every call creates a new use case; only the factory object in the companion is shared.
        return GetMarketingFlagUseCase(
            scope.get(ConsentRepository::class, null, null)
        )
    }

    /**
     * JvmField makes instance a static field.
     */
    companion object {
        @JvmField
        val instance = GetSessionCFlagUseCaseFactory()
    }
}
