package app.di8

import app.webview5.ShireTokenValidator
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes a single dependency from the scope by type and returns it typed as Any.
 */
class VoucherServiceFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope : Scope, it : ParametersHolder) : Any {
        return ShireTokenValidator(scope.get())
    }

}
