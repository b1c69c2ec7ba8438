/*
 * Registers one DismissibleBannerRepositoryImpl backed by the default SharedPreferences of the
 * Koin-provided Context; consumers see only DismissibleBannerRepository.
 */
package app.di8

import androidx.preference.PreferenceManager
import app.banners.DismissibleBannerRepository
import app.banners.data.DismissibleBannerRepositoryImpl
import org.koin.dsl.module

val sharedPreferencesModule =
    module { single<DismissibleBannerRepository> { DismissibleBannerRepositoryImpl(sharedPreferences = PreferenceManager.getDefaultSharedPreferences(get())) } }
