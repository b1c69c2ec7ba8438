package app.di8

import i90.HttpClient
import le0.ParametersHolder
import kotlin.jvm.functions.Function2
import oe0.Scope
import zj.ApiClientBuilder

/**
 * Builds an HttpClient in non-debug mode, using whatever List<String> the scope resolves as its
 * token list.
 */
private class ListFactory() : Function2<Scope, ParametersHolder, HttpClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): HttpClient =
        ApiClientBuilder(isDebuggable = false, tokenList = scope.get<List<String>>()).build()

    companion object {
        val instance: ListFactory =
            ListFactory()
    }
}
