package app.navigators

import android.app.Activity
import app.navigation4.AnimatedActivityNavigator
import com.norvino.beneficiary.booking.payments.BookingPaymentMethodsActivity

/**
 * Leaves the booking review for the payment step: the payment methods screen, from which the
 * booking is paid and then confirmed.
 */
class ResetNavigator(activity: Activity) :
    AnimatedActivityNavigator<BookingPaymentMethodsActivity>(BookingPaymentMethodsActivity::class.java, activity)
