package com.norvino.beneficiary.domain.push.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Class that represents the links data from a push notification
 */
@Parcelize
data class PushNotificationLinks(
    val transactionalCart: String?
) : Parcelable
