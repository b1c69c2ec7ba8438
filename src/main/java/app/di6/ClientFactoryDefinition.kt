package app.di6

import kotlin.jvm.internal.Lambda
import locale2.LanguageManager
import partner.calendar.AvailabilityCalculator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an AvailabilityCalculator from the LanguageManager in the scope. Call parameters are
 * unused.
 */
class ClientFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = AvailabilityCalculator(p1.get<LanguageManager>())
}
