/*
 * Supplies a FirebaseTextProvider, built from the language manager and remote config, as the
 * TextLabels implementation.
 */
package app.di8

import app.webview.auth.FirebaseTextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.text.TextLabels

internal object StatusRepositoryDefinition : (Scope, ParametersHolder) -> TextLabels {

    /**
     * Parameters passed at lookup are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FirebaseTextProvider(
        languageManager = scope.get(),
        firebaseRemoteConfig = scope.get()
    )

}
