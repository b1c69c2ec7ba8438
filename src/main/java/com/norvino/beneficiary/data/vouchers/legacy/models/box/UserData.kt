/*
 * Stores each user's boxes, language and update flag as JSON in the default shared preferences,
 * keyed by email plus locale. Reads go through getUserData, which deserializes with a Moshi
 * instance built per call and replaces null boxes with an empty list. A read that throws
 * overwrites the key with an empty UserData. The lowercased key backs the get, update and delete
 * helpers, while the case-preserving version-2 key has only a read and a delete helper.
 * checkAndUpdateBoxes converts boxes that still carry old fields and writes the result back under
 * the lowercased key.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.box

import app.context.AppContextHolder
import com.norvino.beneficiary.data.local.LocalUniverse
import com.norvino.beneficiary.data.moshi.adapters.ArrayDequeAdapter
import com.norvino.beneficiary.data.moshi.adapters.ArrayDequeRecentSearchAdapter
import com.norvino.beneficiary.data.moshi.adapters.LocationAdapter
import com.norvino.beneficiary.data.vouchers.legacy.models.utils.toBoxCustomTypeString
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import moshi.adapters.BigDecimalAdapter2
import moshi.adapters.DateTimeAdapter
import moshi.adapters.EnumJsonAdapterFactory
import moshi.adapters.LocalDateTimeAdapter2
import moshi.adapters.UniverseAdapter
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.io.IOException
import java.math.BigDecimal
import java.util.Locale

/**
 * Constructor defaults apply when a field is absent from stored JSON, so "{}" loads as empty
 * boxes, no language and a false flag.
 */
data class UserData(val boxes: List<Box>? = emptyList(), val language: String? = null, val isBoxesUpdatedFlag: Boolean? = false) {

    companion object {
        const val TAG = "UserData"

        /**
         * KotlinJsonAdapterFactory is added last, so the specific adapters registered before it
         * win for their types; nullSafe lets JSON nulls through without reaching those adapters.
         */
        private fun getMoshiKotlin(): Moshi {
            return Moshi.Builder()
                    .add(EnumJsonAdapterFactory())
                    .add(BigDecimal::class.java, BigDecimalAdapter2().nullSafe())
                    .add(LocalDate::class.java, DateTimeAdapter().nullSafe())
                    .add(LocalDateTime::class.java, LocalDateTimeAdapter2().nullSafe())
                    .add(LocalUniverse::class.java, UniverseAdapter().nullSafe())
                    .add(ArrayDequeAdapter())
                    .add(ArrayDequeRecentSearchAdapter())
                    .add(LocationAdapter())
                    .addLast(KotlinJsonAdapterFactory())
                    .build()
        }

        private fun deleteUserData(key: String) {
            Logger.debug(TAG, "deleteUserData key($key)")
            val editor = AppContextHolder.defaultPreferences.edit()
            editor.remove(key)
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit()
        }

        @Throws(IOException::class)
        private fun createUserDataFromJson(jsonString: String): UserData {
            val moshi = getMoshiKotlin()
            val type = Types.newParameterizedType(UserData::class.java, UserData::class.java)

            // A JSON literal null yields a default UserData instead of null.
            return moshi.adapter<UserData>(type).fromJson(jsonString) ?: UserData()
        }

        private fun getLocalUserDataJson(key: String): String {
            val prefs = AppContextHolder.defaultPreferences
            // A missing key yields "{}", which loads as the default values.
            return prefs.getString(key, "{}") ?: ""
        }

        private fun getUserData(key: String): UserData {
            var jsonString: String? = null
            return try {
                jsonString = getLocalUserDataJson(key)
                updatedFields(createUserDataFromJson(jsonString))
            } catch (e: Throwable) {
                val userData = UserData(emptyList())
                Logger.error(TAG, "There was an error in de-serializing createUserDataFromJson. jsonLength(${jsonString?.length})", e)
                updateUserData(key, userData)
                userData
            }

        }

        /**
         * Turns null boxes into an empty list; every other UserData is returned unchanged.
         */
        private fun updatedFields(userData: UserData): UserData {
            if (userData.boxes == null) {
                return userData.copy(boxes = emptyList())
            } else if (userData.boxes.isEmpty()) {
                return userData
            }

            // Every loaded box keeps the name stored in the JSON.
            return userData
        }

        private fun getUserDataKey(email: String, locale: String): String {
            return "${email.lowercase(Locale.getDefault())}${locale.lowercase(Locale.getDefault())}"
        }

        /**
         * Key format that keeps the case of the email and locale
         */
        private fun getVersion2UserDataKey(email: String, locale: String): String {
            return email + locale
        }

        fun getUserDataUpdated(email: String, boxes: List<Box>? = null, language: String, isBoxesUpdatedFlag: Boolean? = null): UserData {
            // Null arguments fall back to the stored values, while language always comes from the
            // argument. Nothing is written back.
            val localUserData = getLocalUserData(email, language)
            return UserData(
                    boxes = boxes ?: localUserData.boxes,
                    language = language,
                    isBoxesUpdatedFlag = isBoxesUpdatedFlag ?: localUserData.isBoxesUpdatedFlag
            )
        }

        fun getLocalUserData(email: String, language: String): UserData {
            return getUserData(getUserDataKey(email, language))
        }

        fun updateUserData(email: String, language: String, userData: UserData) {
            updateUserData(getUserDataKey(email, language), userData)
        }

        fun deleteUserData(email: String, language: String) {
            deleteUserData(getUserDataKey(email, language))
        }

        fun getVersion2LocalUserData(email: String, language: String): UserData {
            return getUserData(getVersion2UserDataKey(email, language))
        }

        /**
         * Serializes the whole UserData and overwrites the value at this key.
         */
        fun updateUserData(key: String, userData: UserData) {
            val editor = AppContextHolder.defaultPreferences.edit()
            val userDataJson = userData.transformUserDataToJson()
            editor.putString(key, userDataJson)
            editor.commit()
        }

        fun deleteVersion2UserData(email: String, language: String) {
            deleteUserData(getVersion2UserDataKey(email, language))
        }
    }

    private fun transformUserDataToJson(): String {
        val moshi = getMoshiKotlin()
        val type = Types.newParameterizedType(UserData::class.java, UserData::class.java)
        val userDataJsonAdapter = moshi.adapter<UserData>(type)
        return userDataJsonAdapter.toJson(this)
    }

    fun checkAndUpdateBoxes(email: String, language: String) {
        var boxesUpdateNeeded = false

        var boxesUpdated = boxes?.map {
            var copiedBox = it
            // A box counts as old when isBooked is null but customType is set; only such a box
            // gets customTypeString derived from customType. A box with isBooked set is left
            // untouched.
            val hasVersion1Fields = (copiedBox.isBooked == null) && copiedBox.customType != null
            if (hasVersion1Fields) {
                Logger.info(TAG, "Updated box(${copiedBox.voucherId}) - ${copiedBox.name}")
                copiedBox = copiedBox.copy(customTypeString = copiedBox.customType.toBoxCustomTypeString())
                boxesUpdateNeeded = true
            }
            copiedBox
        }
        // Update on disk
        if (boxesUpdateNeeded) {
            val boxesUpdatedUserData = copy(boxes = boxesUpdated)
            updateUserData(getUserDataKey(email, language), boxesUpdatedUserData)
        }
    }
}
