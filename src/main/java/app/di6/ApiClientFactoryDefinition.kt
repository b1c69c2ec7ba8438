/*
 * Koin definition that builds an ActivityDetailsHelper from the scope's LanguageManager, ignoring
 * any parameters passed when the type is resolved.
 */
package app.di6

import app.booking.details.ActivityDetailsHelper
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApiClientFactoryDefinition : Function2<Scope, ParametersHolder, ActivityDetailsHelper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ActivityDetailsHelper = ActivityDetailsHelper(p1.get<LanguageManager>())
}
