package app.di8

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import zj.ApiClientBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an OkHttpClient in non-debug mode, with the List<Interceptor> the scope resolves as its
 * token list.
 */
internal class ListFactory() : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient =
        ApiClientBuilder(isDebuggable = false, tokenList = scope.get<List<Interceptor>>()).build()

    companion object {
        val instance: ListFactory =
            ListFactory()
    }
}
