/*
 * Builds a GetWebUrlUseCase from three scope dependencies: the web view endpoint use case,
 * shireValidationUseCase and the user repository. The parameters holder plays no part.
 */
package app.di2

import app.webview.GetWebUrlUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BeneficiaryServiceFactory : Lambda<GetWebUrlUseCase>(2),
    Function2<Scope, ParametersHolder, GetWebUrlUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetWebUrlUseCase = GetWebUrlUseCase(
        getWebViewEndpointUseCase = p1.get(),
        shireValidationUseCase = p1.get(),
        userRepository = p1.get(),
    )
}
