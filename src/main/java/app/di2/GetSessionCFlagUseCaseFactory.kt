package app.di2

import app.state2.GetMarketingFlagUseCase as GetSessionCFlagUseCase
import session.ConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Shared stateless factory for GetSessionCFlagUseCase built from ConsentRepository.
 */
internal class GetSessionCFlagUseCaseFactory : Lambda<GetSessionCFlagUseCase>(2),
    Function2<Scope, ParametersHolder, GetSessionCFlagUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSessionCFlagUseCase {
        // The consent repository is resolved by type only; parameters are not used.
        return GetSessionCFlagUseCase(
            scope.get(ConsentRepository::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = GetSessionCFlagUseCaseFactory()
    }
}
