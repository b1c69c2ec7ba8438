/*
 * Models incoming push notifications as a sealed Parcelable hierarchy with two variants: a
 * Parcelize title/body one and a hand-written one that also carries messaging metadata, traffic
 * data and links. In the hand-written variant, writeToParcel and its creator's createFromParcel
 * must handle the fields in the same order. Each nested object is preceded by an int flag that
 * marks whether it is present. The CREATOR companion field is what Android's Parcel machinery
 * looks up to rebuild instances.
 */
package com.norvino.beneficiary.domain.push.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed class that represents different types of notification data
 */
sealed class Notification : Parcelable {
    /**
     * Class that represents the data from a push notification
     */
    @Parcelize
    data class FirebasePushNotification(
        val title: String,
        val body: String
    ) : Notification()

    /**
     * Plain class with explicit equals, hashCode and toString, each of which covers all eight
     * fields.
     */
    class CheetahPushNotification : Notification {
        val title: String
        val body: String
        val emsMessageId: String?
        val emsSendTime: String?
        val emsOpen: String?
        val trafficData: PushNotificationTrafficData?
        val links: PushNotificationLinks?
        val type: String?

        constructor(
            title: String,
            body: String,
            emsMessageId: String? = null,
            emsSendTime: String? = null,
            emsOpen: String? = null,
            trafficData: PushNotificationTrafficData? = null,
            links: PushNotificationLinks? = null,
            type: String? = null
        ) : super() {
            this.title = title
            this.body = body
            this.emsMessageId = emsMessageId
            this.emsSendTime = emsSendTime
            this.emsOpen = emsOpen
            this.trafficData = trafficData
            this.links = links
            this.type = type
        }

        /**
         * Writes the five strings, then each nested object as a 0/1 presence flag followed by its
         * own fields, then type. The creator reads in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(body)
            dest.writeString(emsMessageId)
            dest.writeString(emsSendTime)
            dest.writeString(emsOpen)
            if (trafficData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The nested object writes its fields inline into the same parcel with no length
                // prefix, so the reader must consume exactly those fields.
                trafficData.writeToParcel(dest, flags)
            }
            if (links == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                links.writeToParcel(dest, flags)
            }
            dest.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two notifications are equal only if all eight fields match, with the nested objects
         * compared through their data class equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CheetahPushNotification) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (body != other.body) {
                return false
            }
            if (emsMessageId != other.emsMessageId) {
                return false
            }
            if (emsSendTime != other.emsSendTime) {
                return false
            }
            if (emsOpen != other.emsOpen) {
                return false
            }
            if (trafficData != other.trafficData) {
                return false
            }
            if (links != other.links) {
                return false
            }
            if (type != other.type) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Folds each field in with the multiplier 31, using 0 for null fields. For example,
            // title hash t and body hash b give 31*t + b before the next field is added.
            var result = title.hashCode()
            result = 31 * result + body.hashCode()
            result = 31 * result + (emsMessageId?.hashCode() ?: 0)
            result = 31 * result + (emsSendTime?.hashCode() ?: 0)
            result = 31 * result + (emsOpen?.hashCode() ?: 0)
            result = 31 * result + (trafficData?.hashCode() ?: 0)
            result = 31 * result + (links?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CheetahPushNotification(title=" + title + ", body=" + body + ", emsMessageId=" + emsMessageId +
                ", emsSendTime=" + emsSendTime + ", emsOpen=" + emsOpen + ", trafficData=" + trafficData +
                ", links=" + links + ", type=" + type + ")"
        }

        class CheetahPushNotificationCreator : Parcelable.Creator<CheetahPushNotification> {
            /**
             * Reads title and body with a non-null assertion, so a null parcel or null strings
             * throw, while the nullable fields pass through as read.
             */
            override fun createFromParcel(parcel: Parcel?): CheetahPushNotification {
                return parcel!!.run {
                    CheetahPushNotification(
                        this.readString()!!,
                        this.readString()!!,
                        this.readString(),
                        this.readString(),
                        this.readString(),
                        if (this.readInt() == 0) {
                            // A 0 flag means nothing else was written for this field.
                            null
                        } else {
                            // Uses the Parcelize-generated creator to read the traffic data fields
                            // from the current position, right after the flag.
                            parcelableCreator<PushNotificationTrafficData>().createFromParcel(this)
                        },
                        if (this.readInt() == 0) {
                            null
                        } else {
                            parcelableCreator<PushNotificationLinks>().createFromParcel(this)
                        },
                        this.readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<CheetahPushNotification?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR = CheetahPushNotificationCreator()
        }
    }
}
