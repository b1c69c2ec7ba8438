package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import com.norvino.beneficiary.domain.push.model.PushNotificationLinks
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushNotificationLinksDTO(
    val transactionalCart: String?
) : Parcelable {

    companion object

    /**
     * A null transactionalCart is passed through to the domain object unchanged.
     */
    fun toDomainLinks() = PushNotificationLinks(
        transactionalCart
    )
}
