/*
 * Assembles RemoteServices from three scope lookups whose types Kotlin infers from the
 * constructor's parameters; the ParametersHolder argument is ignored.
 */
package app.di8

import app.config3.RemoteServices
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PricingServiceFactory : Lambda<RemoteServices>(2),
    Function2<Scope, ParametersHolder, RemoteServices> {

    override fun invoke(scope: Scope, it: ParametersHolder): RemoteServices =
        RemoteServices(scope.get(), scope.get(), scope.get())

}
