/*
 * Koin definition that builds GetUserUseCase around the UserRepository resolved from the calling
 * scope; the companion exposes one shared factory object as a static field.
 */
package app.di2

import app.user.GetUserUseCase
import app.user.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetUserUseCaseFactory : Lambda<GetUserUseCase>(2),
    Function2<Scope, ParametersHolder, GetUserUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserUseCase {
        return GetUserUseCase(
            scope.get(UserRepository::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = GetUserUseCaseFactory()
    }
}
