/*
 * Builds the Koin module for Torlero networking: interceptors feed a qualified OkHttpClient, which
 * Retrofit joins with a Moshi converter to create TorleroApi, and TorleroConfigurator and
 * TorleroCMSService are built on that API. Every binding is a factory, so each lookup creates a
 * new instance, and getModule hands the module out for registration.
 */
package app.torlero

import android.content.Context
import app.di2.PriceBounds
import app.util.AppLogger
import locale2.LanguageManager
import callback.LogNonFatal
import network.ContextInterceptor
import app.torlero.api.TorleroApi
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.Serializer
import java.util.concurrent.TimeUnit

object TorleroDi {

    /**
     * Every Torlero binding shares this qualifier so its client, converter and interceptors stay
     * separate from other unqualified bindings of the same types.
     */
    private fun createQualifier(): Qualifier = named("torlero")

    private val torleroModule = module(createdAtStart = false) {
        factory(createQualifier()) {
            // Level NONE means this interceptor logs nothing as configured.
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        }
        factory(createQualifier()) {
            val context: Context = get()
            // 5 * 1024 * 1024 gives 5,242,880 bytes, computed as Int and then widened to Long.
            Cache(directory = context.cacheDir, maxSize = (5 * 1024 * 1024).toLong())
        }
        factory(createQualifier()) {
            val logFailedRequestUseCase = get<LogNonFatal>()
            NonFatalLoggingInterceptor(logNonFatalUseCase = logFailedRequestUseCase)
        }
        factory(createQualifier()) {
            // Interceptors run in the order added, so the HTTP logger is outermost and
            // NonFatalLoggingInterceptor also catches exceptions thrown by ContextInterceptor or
            // the network below it.
            OkHttpClient.Builder()
                .addInterceptor(get<HttpLoggingInterceptor>(createQualifier()))
                .addInterceptor(get<NonFatalLoggingInterceptor>(createQualifier()))
                .addInterceptor(ContextInterceptor(get<Context>()))
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        }
        factory<Converter.Factory>(createQualifier()) {
            MoshiConverterFactory.create(Serializer.moshi)
        }
        factory(createQualifier()) {
            Retrofit.Builder()
                .baseUrl(System.getProperty("com.norvino.beneficiary.torlero.baseUrl") ?: "https://api.torlero.com")
                .addConverterFactory(get<Converter.Factory>(createQualifier()))
                .client(get<OkHttpClient>(createQualifier()))
                .build()
                .create(TorleroApi::class.java)
        }
        // This binding is unqualified, but it must request TorleroApi with the torlero qualifier
        // because the API is bound only under that name.
        factory {
            TorleroConfigurator(
                context = get<Context>(),
                localeManager = get<LanguageManager>(),
                apiService = get<TorleroApi>(createQualifier()),
                appLogger = get<AppLogger>()
            )
        }
        factory {
            TorleroCMSService(
                dispatcherProvider = get<PriceBounds>(),
                languageManager = get<LanguageManager>(),
                configurator = get<TorleroConfigurator>(),
                torleroApi = get<TorleroApi>(createQualifier()),
                logger = get<AppLogger>()
            )
        }
    }

    fun getModule(): Module {
        return torleroModule
    }
}
