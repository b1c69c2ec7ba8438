/*
 * Koin definition that builds an AvailabilityCalculator around the scope's LanguageManager;
 * parameters passed at resolution are ignored.
 */
package app.di6

import locale2.LanguageManager
import partner.calendar.AvailabilityCalculator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClientFactoryDefinition : Function2<Scope, ParametersHolder, AvailabilityCalculator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AvailabilityCalculator = AvailabilityCalculator(p1.get<LanguageManager>())
}
