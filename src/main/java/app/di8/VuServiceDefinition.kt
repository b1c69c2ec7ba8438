/*
 * Registers one WebViewEndpointProvider built from four Koin-resolved dependencies.
 */
package app.di8

import app.webview5.WebViewEndpointProvider
import org.koin.dsl.module

val widgetModule = module { single { WebViewEndpointProvider(get(), get(), get(), get()) } }
