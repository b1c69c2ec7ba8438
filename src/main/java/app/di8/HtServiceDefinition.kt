package app.di8

import app.serialization.defaultJson
import app.vouchers.PrilaTiaSource
import data.config.RemoteConfigFeatureRepository
import org.koin.dsl.module

val featureModule = module {
    // The banner JSON is decoded with the app's shared configuration from defaultJson().
    single<PrilaTiaSource> { RemoteConfigFeatureRepository(get(), get(), defaultJson()) }
}
