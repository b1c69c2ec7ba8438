/*
 * Carries a deep-link target inside an Android Intent as a Parcelable extra. putInIntent turns a
 * type string and optional ids into one of five subclasses through createDeepLink, then stores it
 * under "deepLinkKey"; fromIntent reads it back from the extras under the same key. Every subclass
 * writes typeValue, then its own strings, then an int flag and an optional notification, and its
 * CREATOR reads them back in that same order. The base class keeps the integer type code each
 * subclass passes up, and typeToName turns such a code back into its string name.
 */
package com.norvino.smartboxbeneficiary.system

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.models.notifications.CheetahPushNotification
import com.norvino.smartboxbeneficiary.utils.calendarutil.BoxRegistrationHelper

/**
 * Root of the target kinds; type holds one of the private TYPE_ codes, fixed by each subclass's
 * constructor call rather than read from a parcel. voucherCode and activityId are private here, so
 * callers reach them only through the subclasses' own public properties.
 */
sealed class DeepLinkInfo(
    val type: Int,
    open val notification: CheetahPushNotification?,
    private val voucherCode: String? = null,
    private val activityId: String? = null,
    open val typeValue: String?
) : Parcelable {

    /**
     * Target with no ids; only typeValue and the optional notification travel in its parcel.
     */
    data class Homepage(
        override val typeValue: String,
        override val notification: CheetahPushNotification?
    ) : DeepLinkInfo(TYPE_HOMEPAGE, notification, typeValue = typeValue), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Homepage> = object : Parcelable.Creator<Homepage> {
                override fun createFromParcel(parcel: Parcel): Homepage {
                    // Reads must follow the write order exactly: typeValue, the flag, then the
                    // notification only when the flag is non-zero. The !! throws if the parcel
                    // holds a null string where typeValue should be.
                    return Homepage(
                            parcel.readString()!!,
                            if (parcel.readInt() != 0) CheetahPushNotification.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<Homepage?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeValue)
            // A leading flag tells whether a notification follows
            if (notification != null) {
                parcel.writeInt(1)
                // The notification's fields go straight into this parcel, so createFromParcel must
                // call CheetahPushNotification.CREATOR at this same position.
                notification.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Target for one voucher; voucherCode is handed to the base constructor as well as kept as its
     * own public property.
     */
    data class BoxDetails(
        override val typeValue: String,
        val voucherCode: String,
        override val notification: CheetahPushNotification?
    ) : DeepLinkInfo(TYPE_BOX_DETAILS, notification, voucherCode, typeValue = typeValue), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BoxDetails> = object : Parcelable.Creator<BoxDetails> {
                override fun createFromParcel(parcel: Parcel): BoxDetails {
                    // Two strings come first, typeValue then voucherCode, matching writeToParcel
                    // below; swapping them would quietly exchange the two values.
                    return BoxDetails(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            if (parcel.readInt() != 0) CheetahPushNotification.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<BoxDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeValue)
            parcel.writeString(voucherCode)
            if (notification != null) {
                parcel.writeInt(1)
                notification.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Only subclass that fills both voucherCode and activityId in the base, passing all five
     * constructor arguments by position.
     */
    data class ActivityDetails(
        override val typeValue: String,
        val voucherCode: String,
        val activityId: String,
        override val notification: CheetahPushNotification?
    ) : DeepLinkInfo(TYPE_ACTIVITY_DETAILS, notification, voucherCode, activityId, typeValue), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActivityDetails> = object : Parcelable.Creator<ActivityDetails> {
                override fun createFromParcel(parcel: Parcel): ActivityDetails {
                    // Three strings in the order typeValue, voucherCode, activityId, then the
                    // notification flag; this must stay in step with writeToParcel.
                    return ActivityDetails(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            if (parcel.readInt() != 0) CheetahPushNotification.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<ActivityDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeValue)
            parcel.writeString(voucherCode)
            parcel.writeString(activityId)
            if (notification != null) {
                parcel.writeInt(1)
                notification.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Same parcel layout as BoxDetails; only its TYPE_BOX_UPCOMING code and class tell the two
     * apart.
     */
    data class BoxUpcoming(
        override val typeValue: String,
        val voucherCode: String,
        override val notification: CheetahPushNotification?
    ) : DeepLinkInfo(TYPE_BOX_UPCOMING, notification, voucherCode, typeValue = typeValue), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BoxUpcoming> = object : Parcelable.Creator<BoxUpcoming> {
                override fun createFromParcel(parcel: Parcel): BoxUpcoming {
                    return BoxUpcoming(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            if (parcel.readInt() != 0) CheetahPushNotification.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<BoxUpcoming?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeValue)
            parcel.writeString(voucherCode)
            if (notification != null) {
                parcel.writeInt(1)
                notification.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Fallback target that createDeepLink builds for any type string it does not match, so
     * typeValue keeps that raw string.
     */
    data class BringToFront(
        override val typeValue: String,
        override val notification: CheetahPushNotification?
    ) : DeepLinkInfo(TYPE_BRING_TO_FRONT, notification, typeValue = typeValue), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BringToFront> = object : Parcelable.Creator<BringToFront> {
                override fun createFromParcel(parcel: Parcel): BringToFront {
                    return BringToFront(
                            parcel.readString()!!,
                            if (parcel.readInt() != 0) CheetahPushNotification.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<BringToFront?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeValue)
            if (notification != null) {
                parcel.writeInt(1)
                notification.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * The type codes 1 to 5 are private to this companion; code outside the class sees only the
     * subclass types and the names that typeToName returns.
     */
    companion object DeepLinkIntents {
        private const val TYPE_HOMEPAGE = 1
        private const val TYPE_BOX_DETAILS = 2
        private const val TYPE_ACTIVITY_DETAILS = 3
        private const val TYPE_BOX_UPCOMING = 4
        private const val TYPE_BRING_TO_FRONT = 5

        /**
         * type is passed both as the selector and as typeValue, so the stored typeValue is the raw
         * string: "promo" gives BringToFront with typeValue "promo". If createDeepLink returns
         * null, for example "boxDetails" with a null voucherCode, the intent comes back without
         * the extra.
         */
        fun putInIntent(intent: Intent, type: String, voucherCode: String?, activityId: String?, notification: CheetahPushNotification?): Intent {
            val deepLink: DeepLinkInfo? = createDeepLink(voucherCode, activityId, type, type, notification)

            deepLink?.let {
                // This key must match the one fromBundle reads; the subclass is rebuilt from its
                // CREATOR when the intent's extras are unparcelled.
                intent.putExtra("deepLinkKey", deepLink)
            }

            return intent
        }

        /**
         * Returns null when the intent has no extras or no value under "deepLinkKey".
         */
        fun fromIntent(intent: Intent): DeepLinkInfo? {
            return fromBundle(intent.extras)
        }

        private fun fromBundle(bundle: Bundle?): DeepLinkInfo? {
            if (bundle == null)
                return null

            return bundle.getParcelable("deepLinkKey")
        }

        private fun createDeepLink(voucherCode: String?, activityId: String?, type: String, typeValue: String, notification: CheetahPushNotification?): DeepLinkInfo? {
            // Matching is exact and case-sensitive, so "BoxDetails" falls to the else branch. The
            // branches for boxDetails and boxUpcoming return null when voucherCode is null.
            return when (type) {
                "homepage" -> Homepage(typeValue, notification)
                "boxDetails" -> voucherCode?.let { BoxDetails(typeValue, voucherCode, notification) }
                "activityDetails" -> BoxRegistrationHelper.safeLet(voucherCode, activityId) { nonNullProductId, nonNullActivityId ->
                    ActivityDetails(typeValue, nonNullProductId, nonNullActivityId, notification)
                }
                "boxUpcoming" -> voucherCode?.let { BoxUpcoming(typeValue, voucherCode, notification) }
                else -> BringToFront(typeValue, notification)
            }
        }
    }

    /**
     * Inverse of the mapping in createDeepLink, keyed by the integer codes: 2 gives "boxDetails",
     * and any code outside 1 to 5 gives null. It is an instance method, so it needs an existing
     * DeepLinkInfo even though it ignores that instance's own type.
     */
    fun typeToName(type: Int): String? {
        return when (type) {
            TYPE_HOMEPAGE -> "homepage"
            TYPE_BOX_DETAILS -> "boxDetails"
            TYPE_ACTIVITY_DETAILS -> "activityDetails"
            TYPE_BOX_UPCOMING -> "boxUpcoming"
            TYPE_BRING_TO_FRONT -> "bringToFront"
            else -> null
        }
    }

    override fun toString(): String {
        return "DeepLinkInfo(type=$type)"
    }
}
