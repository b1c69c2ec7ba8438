/*
 * Builds a SaveLocationUseCase around a repository resolved from the scope by its declared type;
 * lookup parameters are ignored.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import voucher.search.SaveLocationUseCase

internal class ClientGatewayFactory : Lambda<SaveLocationUseCase>(2),
    Function2<Scope, ParametersHolder, SaveLocationUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): SaveLocationUseCase = SaveLocationUseCase(repository = p1.get())
}
