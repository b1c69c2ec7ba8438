/*
 * Writes the user info as JSON into the shared secured preference store under the key
 * authenticationEmail, then commits the edit before returning.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.FullUserInfo
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import app.user.mapping.toJson as toJson2

fun FullUserInfo.storeUserCredentials() {
    val jsonUser = this.userInfo.toJson2()
    val securedPreferences = SecuredPreferenceStore.getSharedInstance()
    val prefsEditor = securedPreferences.edit()
    prefsEditor.putString(authenticationEmail, jsonUser)
    prefsEditor.commit()
}
