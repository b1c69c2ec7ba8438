/*
 * Koin definition object whose type parameter makes it produce AuthenticateRetailerUseCase
 * instances.
 */
package app.di2

import app.tracking3.TrackingController
import app.util.AppLogger
import retail.Preferences
import retail.AuthenticateRetailerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an AuthenticateRetailerUseCase from Preferences, TrackingController and AppLogger.
 */
internal object RetailerSessionManagerFactory : Function2<Scope, ParametersHolder, AuthenticateRetailerUseCase> {
    /**
     * Requests the same three dependency types, in the same order, as the reauthentication
     * factory, so both constructors can be resolved from one scope setup.
     */
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): AuthenticateRetailerUseCase {
        return AuthenticateRetailerUseCase(
            _this.get(Preferences::class, null, null),
            _this.get(TrackingController::class, null, null),
            _this.get(AppLogger::class, null, null),
        )
    }
}
