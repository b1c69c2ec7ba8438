/*
 * Builds a PreferencesStore from the Context and logger in the scope; the parameters holder is not
 * read.
 */
package app.di8

import app.security.PreferencesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferencesStoreDefinition : (Scope, ParametersHolder) -> PreferencesStore {

  override fun invoke(scope: Scope, parameters: ParametersHolder) = PreferencesStore(
    context = scope.get(),
    logger = scope.get()
  )

}
