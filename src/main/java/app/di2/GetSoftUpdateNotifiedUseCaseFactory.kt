package app.di2

import app.state2.AppStateService
import app.state2.GetSoftUpdateNotifiedUseCase

/**
 * Stateless object whose invoke builds GetSoftUpdateNotifiedUseCase from an AppStateService.
 */
internal object GetSoftUpdateNotifiedUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetSoftUpdateNotifiedUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetSoftUpdateNotifiedUseCase {
        // The second argument of invoke is never read.
        return GetSoftUpdateNotifiedUseCase(
            _this.g(AppStateService::class, null, null),
        )
    }
}
