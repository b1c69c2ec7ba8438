/*
 * Serializes an AuthenticationInfo to a JSON string with the shared Moshi instance, using an
 * adapter looked up for a type built from the AuthenticationInfo class.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.AuthenticationInfo
import com.squareup.moshi.Types
import app.serialization.MoshiProvider.moshi

fun AuthenticationInfo.transformAuthenticationInfoToJson(): String {
    val userType = Types.newParameterizedType(AuthenticationInfo::class.java, AuthenticationInfo::class.java)
    val userJsonAdapter = moshi.adapter<AuthenticationInfo>(userType)
    return userJsonAdapter.toJson(this)
}
