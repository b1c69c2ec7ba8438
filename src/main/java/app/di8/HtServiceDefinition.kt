package app.di8

import app.json.JsonFactory
import app.vouchers.PrilaTiaSource
import data.config.RemoteConfigFeatureRepository
import org.koin.dsl.module

val featureModule = module {
    // Each instance gets its own JSON parser from JsonFactory.create().
    single<PrilaTiaSource> { RemoteConfigFeatureRepository(get(), get(), JsonFactory.create()) }
}
