package app.di8

import app.boxes.AuthenticationReducer
import le0.ParametersHolder
import kotlin.jvm.functions.Function2
import oe0.Scope

/**
 * Takes nothing from the scope; every call returns a new AuthenticationReducer with no
 * dependencies.
 */
private class EmptyStoreFactory : Function2<Scope, ParametersHolder, AuthenticationReducer> {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthenticationReducer =
        AuthenticationReducer()

    companion object {
        val instance: EmptyStoreFactory =
            EmptyStoreFactory()
    }
}
