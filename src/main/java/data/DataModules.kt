/*
 * getModule returns the same single module to every caller. It is built once, when DataModules is
 * first used, and bundles the listed modules through includes, so one load brings in all their
 * definitions.
 */
package data

import app.di8.activityCacheModule
import app.di8.addressSearchModule
import app.di8.analyticsService
import app.di8.apiModule
import app.di8.applicationServiceModule
import app.di8.attestationModule
import app.di8.authenticationModule
import app.di8.contentActionsModule
import app.di8.devToolsModule
import app.di8.featureModule
import app.di8.orderModule
import app.di8.paymentProviderModule
import app.di8.paymentServiceModule
import app.di8.prdelModule
import app.di8.productModule
import app.di8.pushModule
import app.di8.remoteConfigModule
import app.di8.riskPredictionModule
import app.di8.rmdirModule
import app.di8.sharedPreferencesModule
import app.di8.tokenSessionModule
import app.di8.utilModule
import app.di8.webViewModule
import app.di8.widgetModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The data-layer definitions kept one module value per file in app/di8 (repositories, APIs,
 * stores, push, payment), loaded together as one module.
 */
object DataModules {

    /**
     * includes only gathers the listed modules; what each one defines lives in its own value. A
     * module left out of this list is not loaded through this path, so Koin cannot resolve its
     * definitions when they are injected from here.
     */
    private val module: Module = module {
        includes(
            analyticsService,
            authenticationModule,
            applicationServiceModule,
            contentActionsModule,
            paymentProviderModule,
            attestationModule,
            webViewModule,
            devToolsModule,
            riskPredictionModule,
            orderModule,
            productModule,
            featureModule,
            rmdirModule,
            prdelModule,
            activityCacheModule,
            remoteConfigModule,
            paymentServiceModule,
            pushModule,
            sharedPreferencesModule,
            // tokenApiModule: left out with app/di8/TokenDataDefinition.kt (api.TokenApi exists nowhere
            // and nothing injects it; START-B notes).
            addressSearchModule,
            tokenSessionModule,
            utilModule,
            widgetModule,
            apiModule,
        )
    }

    /**
     * Returns the same Module instance on every call.
     */
    fun getModule(): Module = module
}
