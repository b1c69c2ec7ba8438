package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import be0.a_2
import org.koin.core.scope.Scope

/**
 * Resolves the view model from the given Koin scope using the qualifier, class and parameters held
 * in parameters.
 */
internal class KoinViewModelFactory<T : ViewModel>(
    private val scope: Scope,
    private val parameters: a_2<T>,

    ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The method's own type parameter T is distinct from the class's, so the result is cast; a
        // mismatched modelClass fails at the call site.
        return scope.get(qualifier = parameters.c(), clazz = parameters.a(), parameters = parameters.b()) as T
    }
}
