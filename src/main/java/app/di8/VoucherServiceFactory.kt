/*
 * Creates a ShireTokenValidator from one dependency that the scope resolves by type, and ignores
 * any passed parameters.
 */
package app.di8

import app.webview5.ShireTokenValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VoucherServiceFactory : Function2<Scope, ParametersHolder, ShireTokenValidator> {

    override fun invoke(scope : Scope, it : ParametersHolder) : ShireTokenValidator {
        return ShireTokenValidator(scope.get())
    }

}
