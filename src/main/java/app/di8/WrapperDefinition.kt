package app.di8

import data.cms.TorleroCmsRepository
import org.koin.dsl.module

val apiModule = module {
    // Single repository instance for the app, built from one injected dependency.
    single { TorleroCmsRepository(get()) }
}
