package com.norvino.beneficiary.booking.checkout.pushnotificationdialog.models

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * The colour, texts and icons of the push notification dialog for one booking status, passed to
 * PushNotificationDialog as an argument (see PushNotificationFactory).
 */
@Parcelize
data class PushNotificationDialogResources(
    @ColorRes val backgroundColorRes: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val confirmedIconRes: Int,
    @DrawableRes val stateIconRes: Int,
    @StringRes val stateTextRes: Int,
    @StringRes val textRes: Int,
) : Parcelable
