/*
 * Creates a BoxesStore by filling its four constructor arguments with scope lookups, each typed by
 * the parameter it fills.
 */
package app.di8

import app.boxes2.BoxesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BoxesActionsFactory2 : Function2<Scope, ParametersHolder, BoxesStore> {

    override fun invoke(scope : Scope, it : ParametersHolder) : BoxesStore {
        return BoxesStore(scope.get(), scope.get(), scope.get(), scope.get())
    }

}
