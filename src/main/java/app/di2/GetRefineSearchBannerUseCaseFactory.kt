/*
 * Builds GetRefineSearchBannerUseCase for Koin from the catalog repository, the dismissible banner
 * repository and a BannerIdBuilder, each taken from the scope in argument order.
 */
package app.di2

import app.banners.BannerIdBuilder
import app.banners.DismissibleBannerRepository
import app.banners.GetRefineSearchBannerUseCase
import catalog.CatalogRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetRefineSearchBannerUseCaseFactory : Lambda<GetRefineSearchBannerUseCase>(2),
    Function2<Scope, ParametersHolder, GetRefineSearchBannerUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRefineSearchBannerUseCase {
        // BannerIdBuilderFactory in this package builds a BannerIdBuilder that needs no
        // dependencies.
        return GetRefineSearchBannerUseCase(
            scope.get(CatalogRepository::class, null, null),
            scope.get(DismissibleBannerRepository::class, null, null),
            scope.get(BannerIdBuilder::class, null, null)
        )
    }
}
