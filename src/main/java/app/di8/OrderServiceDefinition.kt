/*
 * Creates a ProductExperienceRepository from the product API and remote config found in the scope;
 * the concrete class is also the declared type.
 */
package app.di8

import app.product3.ProductExperienceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderServiceDefinition: (Scope, ParametersHolder) -> ProductExperienceRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder)  = ProductExperienceRepository(
        productApi = scope.get(),
        firebaseRemoteConfig = scope.get()
    )

}
