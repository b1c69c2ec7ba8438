/*
 * Lets AndroidX ViewModelProvider create ViewModels by resolving them from a Koin scope.
 */
package app.viewmodel

import org.koin.core.annotation.KoinInternalApi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
internal class KoinViewModelFactory<T : ViewModel>(
    private val scope: Scope,
    private val parameters: ViewModelParameter<T>,

    ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup uses the stored qualifier, class and parameters instead of modelClass. The
        // result is cast unchecked to the requested type.
        return scope.get(qualifier = parameters.qualifier, clazz = parameters.clazz, parameters = parameters.parameters) as T
    }
}
