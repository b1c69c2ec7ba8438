package booking.payments.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.composables.LoadingDialog
import app.resources2.DrawableIds
import app.resources2.StringIds
import booking.payment.BookingPaymentMethod
import booking.payments.model.PaymentMethodItem
import kotlinx.collections.immutable.toImmutableList
import theme.Colors
import theme.Typography
import material3.resources.Icon
import material3.resources.Text

/**
 * Each lambda is created once and shared, so composition sees the same instance each time rather
 * than a new lambda.
 */
object ComposableSingletons {
        val paymentMethodTitle: @Composable (() -> Unit) = { Text(text = stringResource(id = StringIds.payment_method_title), style = Typography.sectionTitles) }
        /**
         * contentDescription is null, so screen readers skip this icon; the button that holds it
         * has to give the label.
         */
        val backIcon: @Composable (() -> Unit) = {
            Icon(
                painter = painterResource(
                    id = DrawableIds.ic_arrow_left,
                ),
                contentDescription = null,
                tint = Colors.primary500
            )
        }
        /**
         * Runs inside AnimatedVisibility, so the loading dialog follows that scope's enter and
         * exit transitions.
         */
        val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = { LoadingDialog() }
        /**
         * The preview lambdas differ only in their flags: methodsPreview has no status,
         * selectedMethodsPreview sets isSelected, and disabledMethodsPreview sets isDisabled.
         * Every callback is a no-op, so they only show how each state looks.
         */
        val methodsPreview: @Composable () -> Unit = {
            val methods = BookingPaymentMethod.all().toImmutableList()
            BookingPaymentMethods(
                paymentMethodItem = PaymentMethodItem(methods = methods, status = null, price = "30,00 €"),
                onPaySelected = {}, onPayVoucherSelected = {}, onMethodChanged = {},
                onDetailsTapped = {}, onSplitRequested = {}
            )
        }
        val selectedMethodsPreview: @Composable () -> Unit = {
            val methods = BookingPaymentMethod.all().toImmutableList()
            BookingPaymentMethods(
                paymentMethodItem = PaymentMethodItem(
                    methods = methods,
                    price = "30,00 €", status = BookingPaymentMethod.PaymentMethodStatus,
                    isSelected = true

                ),
                onPaySelected = {}, onPayVoucherSelected = {}, onMethodChanged = {},
                onDetailsTapped = {}, onSplitRequested = {}
            )
        }
        val disabledMethodsPreview: @Composable () -> Unit = {
            val methods = BookingPaymentMethod.all().toImmutableList()
            BookingPaymentMethods(
                paymentMethodItem = PaymentMethodItem(
                    methods = methods, price = "30,00 €",
                    status = BookingPaymentMethod.PaymentMethodStatus,
                    isDisabled = true
                ),
                onPaySelected = {}, onPayVoucherSelected = {}, onMethodChanged = {},
                onDetailsTapped = {}, onSplitRequested = {}
            )
        }

    }
