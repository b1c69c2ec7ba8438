/*
 * Pairs a locally loaded UserInfo with the email used to authenticate. It also converts the
 * checkout3 user and billing models into the data.user.models types. toLegacy copies the user
 * fields one by one and hands the nested billing details to billingDetailsToLegacy, so one call
 * converts the whole user.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.authentication

import com.norvino.beneficiary.data.user.models.UserBillingDetailsInfo
import com.norvino.beneficiary.data.user.models.UserInfo
import app.checkout3.UserBillingDetailsInfo as UserBillingDetailsInfo2
import app.checkout3.UserInfo as UserInfo2
data class FullUserInfo(
    val userInfo: UserInfo,
    val authenticationEmail: String,
) {
    companion object {

        /**
         * Looks up the stored UserInfo by the given email and keeps that same email beside it.
         */
        fun loadLocalFullUserInfo(authenticationEmail: String): FullUserInfo {
            return FullUserInfo(
                userInfo = UserInfo.getUserInfo(authenticationEmail),
                authenticationEmail = authenticationEmail,
            )
        }

        /**
         * The fields copy across unchanged except countryCode, which is stored as
         * billingCountryCode.
         */
        fun billingDetailsToLegacy(userBillingDetailsInfo: UserBillingDetailsInfo2): UserBillingDetailsInfo {
            return UserBillingDetailsInfo(
                firstName = userBillingDetailsInfo.firstName,
                lastName = userBillingDetailsInfo.lastName,
                addressOne = userBillingDetailsInfo.addressOne,
                addressTwo = userBillingDetailsInfo.addressTwo,
                city = userBillingDetailsInfo.city,
                postalCode = userBillingDetailsInfo.postalCode,
                billingCountryCode = userBillingDetailsInfo.countryCode,
            )
        }

        /**
         * The billing details are converted through billingDetailsToLegacy rather than copied as
         * they are.
         */
        fun toLegacy(userInfo: UserInfo2): UserInfo {
            return UserInfo(
                firstName = userInfo.firstName,
                lastName = userInfo.lastName,
                email = userInfo.email,
                countryCode = userInfo.countryCode,
                phoneNumber = userInfo.phoneNumber,
                userBillingDetailsInfo = FullUserInfo.billingDetailsToLegacy(userInfo.userBillingDetailsInfo)
            )
        }
    }
}
