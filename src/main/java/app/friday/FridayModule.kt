/*
 * Registers Koin factories that build the HTTP stack for FridayApi, all tied together by the
 * "friday" qualifier. An OkHttpClient chains a user-agent interceptor and a logging interceptor,
 * then a Retrofit instance takes that client, a base URL from UrlProvider and a kotlinx JSON
 * converter. Because every definition is a factory, each FridayApi resolution builds a fresh
 * Retrofit and OkHttpClient.
 */
package app.friday

import friday.config.UrlProvider
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import serialization.Serializer
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

object FridayModule {

    /**
     * Each access builds a new qualifier from the string; Koin matches lookups by that value, so
     * definitions and get calls still agree.
     */
    private val fridayQualifier: Qualifier
        get() = qualifier("friday")

    /**
     * Module Koin pour l'API Friday.
     */
    val fridayModule: Module = module {

        // --- OkHttp pour Friday ---
        factory<OkHttpClient>(qualifier = fridayQualifier) {
            // Interceptors run in the order added, so the user-agent one alters the request before
            // the logging one sees it.
            val builder = OkHttpClient.Builder()

            // Injecte l'intercepteur USER_AGENT_INTERCEPTOR_KEY
            builder.addInterceptor(
                get<Interceptor>(
                    qualifier = qualifier("USER_AGENT_INTERCEPTOR_KEY")
                )
            )

            // Intercepteur de logging Friday
            builder.addInterceptor(get<HttpLoggingInterceptor>(qualifier = fridayQualifier))

            builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        // --- Intercepteur de logging (désactivé) ---
        factory<HttpLoggingInterceptor>(qualifier = fridayQualifier) {
            // With level NONE the interceptor passes traffic through without logging anything.
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
        }

        // --- Retrofit pour Friday ---
        factory<Retrofit>(qualifier = fridayQualifier) {
            val json = "application/json".toMediaType()
            // Endpoint paths carry no leading slash, so they are appended to any path in the base
            // URL; Retrofit rejects a base URL with a path that does not end in '/'.
            Retrofit.Builder()
                .baseUrl(get<UrlProvider>().invoke())
                .client(get<OkHttpClient>(qualifier = fridayQualifier))
                .addConverterFactory(Serializer.json.asConverterFactory(json))
                .build()
        }

        // --- API Friday ---
        factory { get<Retrofit>(qualifier = fridayQualifier).create(FridayApi::class.java) }
    }

    /**
     * Returns the same module instance on each call.
     */
    fun getModule(): Module = fridayModule
}
