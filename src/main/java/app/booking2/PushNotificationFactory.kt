package app.booking2

import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.StringIds
import com.norvino.beneficiary.booking.checkout.pushnotificationdialog.fragments.PushNotificationDialog
import com.norvino.beneficiary.booking.checkout.pushnotificationdialog.models.PushNotificationDialogResources
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability

/**
 * Factory for creating push notification dialogs based on booking availability status.
 */
object PushNotificationFactory {

    /**
     * Used for provisional bookings; it reuses the confirmed message string while title, subtitle,
     * colour and icons differ.
     */
    private val pendingResources = PushNotificationDialogResources(
        ColorResources.colorPendingBooking,
        StringIds.notification_popup_pending_booking_title,
        DrawableIds.ic_rectangle_with_border_pending_push_dialog,
        DrawableIds.ic_clock_small,
        StringIds.notification_popup_pending_booking_subtitle,
        StringIds.notification_popup_confirmed_booking_message
    )

    /**
     * Used when the requested dates are available.
     */
    private val confirmedResources = PushNotificationDialogResources(
        ColorResources.colorSuccess,
        StringIds.notification_popup_confirmed_booking_title,
        DrawableIds.ic_rectangle_with_border_confirmed_push_dialog,
        DrawableIds.ic_success_tick_push_dialog,
        StringIds.notification_popup_confirmed_booking_subtitle,
        StringIds.notification_popup_confirmed_booking_message
    )

    /**
     * Creates an appropriate push notification dialog based on the availability status.
     *
     * @param availability The availability status of the booking
     * @return PushNotificationDialog or null if no dialog should be shown
     */
    fun createDialog(availability: DateAvailability.Status?): PushNotificationDialog? {
        // Only available and provisional statuses produce a dialog; null or any other status
        // yields null so callers skip showing one.
        return when (availability) {
            DateAvailability.Status.AVAILABLE -> PushNotificationDialog.newInstance(confirmedResources)
            DateAvailability.Status.PROVISIONAL -> PushNotificationDialog.newInstance(pendingResources)
            else -> null
        }
    }
}
