package app.di6

import app.booking.details.ActivityDetailsHelper
import kotlin.jvm.internal.Lambda
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an ActivityDetailsHelper from the LanguageManager found in the scope, despite the class
 * name.
 */
class ApiClientFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = ActivityDetailsHelper(p1.get<LanguageManager>())
}
