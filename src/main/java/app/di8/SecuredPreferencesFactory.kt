/*
 * Factory that resolves nothing from the scope and returns
 * SecuredPreferenceStore.getSharedInstance(), handing back the library's shared store rather than
 * constructing a new one.
 */
package app.di8

import devliving.online.securedpreferencestore.SecuredPreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SecuredPreferencesFactory : Function2<Scope, ParametersHolder, SecuredPreferenceStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): SecuredPreferenceStore =
        SecuredPreferenceStore.getSharedInstance()

    companion object {
        val instance: SecuredPreferencesFactory =
            SecuredPreferencesFactory()
    }
}
