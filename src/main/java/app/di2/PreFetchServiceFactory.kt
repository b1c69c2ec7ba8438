/*
 * Creates a DismissibleBannerHolder around the DismissibleBannerRepository resolved from the Koin
 * scope.
 */
package app.di2

import app.banners.DismissibleBannerHolder
import app.banners.DismissibleBannerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreFetchServiceFactory : (Scope, ParametersHolder) -> DismissibleBannerHolder {

    override fun invoke(scope: Scope, params: ParametersHolder): DismissibleBannerHolder {
        // Each call builds a new holder; any sharing depends on how this definition is registered.
        return DismissibleBannerHolder(scope.get<DismissibleBannerRepository>())
    }
}
