/*
 * Provides the AppStateService interface by returning a MaintenanceStatus, whose two constructor
 * arguments come from scope lookups by type.
 */
package app.di8

import app.settings.MaintenanceStatus
import app.state2.AppStateService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileFactory : Lambda<AppStateService>(2), Function2<Scope, ParametersHolder, AppStateService> {

    override fun invoke(scope : Scope, it : ParametersHolder) : AppStateService {
        return MaintenanceStatus(scope.get(), scope.get())
    }

}
