/*
 * Implements TokenProvider, but fetchToken returns a text file. It builds a storage path from
 * brand, language and sometimes country, downloads that file and returns its contents.
 */
package app.sync

import app.config2.getBrand
import app.di7.RemoteConfigRepository
import firebase.cms.FirebaseStorage
import kotlinx.coroutines.flow.first
import locale2.LanguageManager
import token.TokenProvider

/**
 * Gives the cancellation policy text template of the current brand and language, read from the
 * CMS files in Firebase storage (keyed as the home page files are: brand-language[-country]).
 * GetCancellationPolicyUseCaseImpl fills its placeholders.
 */
class SyncCoordinator(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val firebaseStorage: FirebaseStorage,
    private val languageManager: LanguageManager,
) : TokenProvider {

    private fun buildKey(): String {
        val brand = remoteConfigRepository.getBrand()
        val language = languageManager.getLanguageCode().lowercase()
        val country = languageManager.getCountryCode()
        // Example: brand b, language EN and country BE give b-en-BE when the language has several
        // country locales, otherwise b-en. Only the language is lowercased.
        return if (languageManager.hasMultipleCountryLocales()) "$brand-$language-$country" else "$brand-$language"
    }

    override suspend fun fetchToken(): String {
        // The storage download lands in a cache file that the reader has to delete.
        val file = firebaseStorage.get("cancellation_policy/${buildKey()}").first()
        return try {
            file.readText()
        } finally {
            file.delete()
        }
    }
}
