/*
 * Serializes a UserInfo to a JSON string through a Moshi adapter fetched from the shared
 * MoshiProvider on each call.
 */
package app.user.mapping

import app.serialization.MoshiProvider
import com.norvino.beneficiary.data.user.models.UserInfo

fun UserInfo.toJson(): String =
    UserInfo::class.java
        .let { type ->
            MoshiProvider
                .moshi
                .adapter<UserInfo>(type)
                .toJson(this)
        }
