/*
 * Koin definition that builds RetailAvailabilityCheck from the Preferences type in the retail
 * package, resolved with no qualifier; the companion holds one shared factory object exposed as a
 * static field.
 */
package app.di2

import account.RetailAvailabilityCheck
import retail.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class RetailAvailabilityCheckFactory : Lambda<RetailAvailabilityCheck>(2),
    Function2<Scope, ParametersHolder, RetailAvailabilityCheck> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RetailAvailabilityCheck {
        return RetailAvailabilityCheck(
            scope.get(Preferences::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = RetailAvailabilityCheckFactory()
    }
}
