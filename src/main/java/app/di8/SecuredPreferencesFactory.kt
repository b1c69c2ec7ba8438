package app.di8

import devliving.online.securedpreferencestore.SecuredPreferenceStore
import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import oe0.Scope

/**
 * Returns the library's shared instance rather than making a new one, so every resolution gives
 * back the same store.
 */
private class SecuredPreferencesFactory : Function2<Scope, ParametersHolder, SecuredPreferenceStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): SecuredPreferenceStore =
        SecuredPreferenceStore.getSharedInstance()

    companion object {
        val instance: SecuredPreferencesFactory =
            SecuredPreferencesFactory()
    }
}
