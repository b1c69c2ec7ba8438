/*
 * Keeps reusable composable lambdas for the booking payment-methods screen on a single object:
 * small parts of the screen, such as the title, the back icon and a loading dialog, and previews
 * that render BookingPaymentMethods with fixed state. Each lambda is built once when the object is
 * initialised, so every caller shares the same instance. Resources are looked up only when a
 * lambda is composed.
 */
package booking.payments.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.composables.LoadingDialog
import app.resources2.DrawableIds
import app.resources2.StringIds
import booking.payment.BookingPaymentMethod
import booking.payment.BookingPaymentMethodsState
import kotlinx.collections.immutable.toImmutableList
import theme.Colors
import theme.Typography
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

object ComposableSingletons {
        /**
         * stringResource resolves the title during composition, so it follows the current
         * configuration.
         */
        val paymentMethodTitle: @Composable (() -> Unit) = { Text(text = stringResource(id = StringIds.payment_method_title), style = Typography.sectionTitles) }
        /**
         * contentDescription is null, so accessibility services treat the arrow as decorative, and
         * it is tinted with Colors.primary500.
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
         * The AnimatedVisibilityScope receiver lets this be passed as AnimatedVisibility content,
         * and the body ignores the scope and just shows LoadingDialog.
         */
        val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = { LoadingDialog() }
        /**
         * The preview lambdas differ only in their selection: methodsPreview has none,
         * selectedMethodsPreview selects a method and can go on, and disabledMethodsPreview selects
         * one but cannot go on.
         * Every callback is a no-op, so they only show how each state looks.
         */
        val methodsPreview: @Composable () -> Unit = {
            val methods = BookingPaymentMethod.all().toImmutableList()
            BookingPaymentMethods(
                paymentMethodsItem = BookingPaymentMethodsState(methods = methods, selectedMethod = null, totalPrice = "30,00 €"),
                onBackPressed = {}, onMethodSelected = {}, onButtonClicked = {},
                onPriceDetailClicked = {}, onCloseErrorSheet = {}
            )
        }
        /**
         * Unlike methodsPreview, which leaves canGoNext at the state's default, this preview sets
         * it explicitly, and totalPrice is a fixed preformatted string rather than a computed
         * amount.
         */
        val selectedMethodsPreview: @Composable () -> Unit = {
            val methods = BookingPaymentMethod.all().toImmutableList()
            BookingPaymentMethods(
                paymentMethodsItem = BookingPaymentMethodsState(
                    methods = methods,
                    totalPrice = "30,00 €", selectedMethod = BookingPaymentMethod.PaymentMethodStatus,
                    canGoNext = true

                ),
                onBackPressed = {}, onMethodSelected = {}, onButtonClicked = {},
                onPriceDetailClicked = {}, onCloseErrorSheet = {}
            )
        }
        /**
         * canGoNext = false is the only argument that differs from selectedMethodsPreview, so the
         * two previews differ only in whether the screen can go on.
         */
        val disabledMethodsPreview: @Composable () -> Unit = {
            val methods = BookingPaymentMethod.all().toImmutableList()
            BookingPaymentMethods(
                paymentMethodsItem = BookingPaymentMethodsState(
                    methods = methods, totalPrice = "30,00 €",
                    selectedMethod = BookingPaymentMethod.PaymentMethodStatus,
                    canGoNext = false
                ),
                onBackPressed = {}, onMethodSelected = {}, onButtonClicked = {},
                onPriceDetailClicked = {}, onCloseErrorSheet = {}
            )
        }

    }
