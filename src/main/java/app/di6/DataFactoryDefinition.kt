/*
 * Koin definition that builds a UserDetailsValidator around the EmailValidator resolved from the
 * scope. Parameters are ignored, so the result depends only on registered dependencies.
 */
package app.di6

import com.norvino.beneficiary.core.utils.EmailValidator
import booking.checkout.user.UserDetailsValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataFactoryDefinition : Function2<Scope, ParametersHolder, UserDetailsValidator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserDetailsValidator {
        return UserDetailsValidator(
            p1.get<EmailValidator>()
        )
    }
}
