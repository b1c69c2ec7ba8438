/*
 * Holds a remote config repository, a CMS storage handle and a language manager as private
 * constructor properties.
 */
package app.config3

import app.di7.RemoteConfigRepository
import firebase.cms.FirebaseStorage as CmsStorage
import locale2.LanguageManager

class RemoteServices(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val firebaseStorage: CmsStorage,
    private val languageManager: LanguageManager
)
