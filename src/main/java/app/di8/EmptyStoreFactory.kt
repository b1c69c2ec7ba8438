/*
 * Factory that returns a new AuthenticationReducer with no constructor arguments; GatewayFactory
 * resolves this type when it assembles the ReduxStore.
 */
package app.di8

import app.boxes.AuthenticationReducer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EmptyStoreFactory : Function2<Scope, ParametersHolder, AuthenticationReducer> {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthenticationReducer =
        AuthenticationReducer()

    companion object {
        val instance: EmptyStoreFactory =
            EmptyStoreFactory()
    }
}
