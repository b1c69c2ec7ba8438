/*
 * Builds SetDismissibleBannerDismissedUseCase for Koin around the DismissibleBannerRepository from
 * the scope, the same repository type GetRefineSearchBannerUseCaseFactory resolves, so both use
 * cases get the scope's definition of that type; the parameters holder is not read.
 */
package app.di2

import app.banners.DismissibleBannerRepository
import app.banners.SetDismissibleBannerDismissedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class SetDismissibleBannerDismissedUseCaseFactory : Lambda<SetDismissibleBannerDismissedUseCase>(2),
    Function2<Scope, ParametersHolder, SetDismissibleBannerDismissedUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetDismissibleBannerDismissedUseCase {
        return SetDismissibleBannerDismissedUseCase(
            scope.get(DismissibleBannerRepository::class, null, null)
        )
    }
}
