/*
 * Factory assembling the ReduxStore from an AuthenticationReducer and a BoxesReducer, both pulled
 * from the scope; EmptyStoreFactory and StoreFactory in this package produce those two types.
 */
package app.di8

import app.redux.ReduxStore
import app.boxes.AuthenticationReducer
import app.boxes.BoxesReducer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GatewayFactory : Function2<Scope, ParametersHolder, ReduxStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): ReduxStore =
        ReduxStore(scope.get<AuthenticationReducer>(), scope.get<BoxesReducer>())

    companion object {
        val instance: GatewayFactory =
            GatewayFactory()
    }
}
