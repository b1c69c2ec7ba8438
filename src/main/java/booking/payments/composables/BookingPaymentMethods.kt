/*
 * Renders the payment method step of a booking from a single BookingPaymentMethodsState snapshot.
 * The outer Box stacks three layers in order: the Scaffold with its top bar, method list and price
 * footer, then the animated loading overlay, then the error dialog, so each later layer draws over
 * the earlier ones. Selection is not kept here: a row tap only reports its method upward, and the
 * highlighted row is whichever one equals selectedMethod in the next state. The title, back icon
 * and overlay content come from ComposableSingletons as prebuilt lambdas instead of inline
 * content.
 */
package booking.payments.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.compose.composables.GenericErrorDialog
import app.compose.composables.PrimaryButton
import app.resources2.StringIds
import booking.payment.BookingPaymentMethod
import booking.payment.BookingPaymentMethodsState
import theme.AppColors
import theme.AppTypography

/**
 * Stateless payment method screen: every value comes from [paymentMethodsItem] and every action
 * goes to a callback. The methods are listed as single-choice rows; the footer shows the total
 * with the price detail button and the next button, which is enabled only when the state allows
 * going on. While loading, the loading dialog covers the screen; a failed payment shows an error
 * dialog that is closed through [onCloseErrorSheet].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingPaymentMethods(
    paymentMethodsItem: BookingPaymentMethodsState,
    onBackPressed: () -> Unit,
    onMethodSelected: (BookingPaymentMethod) -> Unit,
    onButtonClicked: () -> Unit,
    onPriceDetailClicked: () -> Unit,
    onCloseErrorSheet: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Top bar, list and footer are laid out by the Scaffold; its content padding is applied to
        // the list so rows are not hidden behind the bars.
        Scaffold(
            topBar = {
                Surface(shadowElevation = 4.dp) {
                    // Wrapped in a Surface to cast a 4 dp shadow under the bar; the container
                    // colour is set to the screen background so the bar and the screen match.
                    TopAppBar(
                        title = ComposableSingletons.paymentMethodTitle,
                        navigationIcon = {
                            IconButton(onClick = onBackPressed, content = ComposableSingletons.backIcon)
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
                    )
                }
            },
            bottomBar = {
                Column(modifier = Modifier.background(AppColors.background)) {
                    // Separates the footer from the scrolling list above it.
                    HorizontalDivider()
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Opens the price detail; sized to 36 dp so it fits the footer row beside
                        // the total.
                        IconButton(onClick = onPriceDetailClicked, modifier = Modifier.size(36.dp)) {
                            Icon(imageVector = Icons.Filled.Info, contentDescription = null)
                        }
                        // The 4 dp start padding keeps the total and its label just off the info
                        // button.
                        Column(modifier = Modifier.padding(start = 4.dp)) {
                            // The total arrives already formatted.
                            Text(text = paymentMethodsItem.totalPrice, style = AppTypography.bodyBold)
                            // Static label under the total, read from the pay_amount string
                            // resource.
                            Text(
                                text = stringResource(StringIds.pay_amount),
                                modifier = Modifier.padding(top = 4.dp),
                                style = AppTypography.body,
                            )
                        }
                        // The weighted spacer takes all width left over, pushing the next button
                        // to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // widthIn comes before fillMaxWidth, so the button is as wide as the row
                        // allows but never wider than 150 dp; it stays disabled until canGoNext is
                        // true.
                        PrimaryButton(
                            text = stringResource(StringIds.next),
                            modifier = Modifier.widthIn(max = 150.dp).fillMaxWidth(),
                            enabled = paymentMethodsItem.canGoNext,
                            onClick = onButtonClicked,
                        )
                    }
                }
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .background(AppColors.background)
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 8.dp),
            ) {
                // Rows keep the order of methods; a row is marked selected only when its method
                // equals selectedMethod, and a tap reports that same method.
                paymentMethodsItem.methods.forEach { method ->
                    PaymentMethodRow(
                        method = method,
                        isSelected = method == paymentMethodsItem.selectedMethod,
                        onSelected = { onMethodSelected(method) },
                    )
                    // A divider follows every row, including the last one.
                    HorizontalDivider()
                }
            }
        }

        // Animates the loading content over the whole screen while isLoading is true and removes
        // it when isLoading turns false.
        AnimatedVisibility(
            visible = paymentMethodsItem.isLoading,
            content = ComposableSingletons.animatedVisibilityContent,
        )

        // Shown for as long as didFail stays true; it goes away only when the state changes after
        // onCloseErrorSheet is called.
        if (paymentMethodsItem.didFail) {
            GenericErrorDialog(
                titleRes = StringIds.payment_incomplete_error_title,
                error = stringResource(StringIds.payment_incomplete_error_dialog),
                onConfirmation = onCloseErrorSheet,
            )
        }
    }
}

/**
 * One method: radio button, the method's logo, its name and, when it has one, its subtitle. The
 * whole row selects the method.
 */
@Composable
private fun PaymentMethodRow(
    method: BookingPaymentMethod,
    isSelected: Boolean,
    onSelected: () -> Unit,
) {
    // selectable with Role.RadioButton makes the whole row a single radio item for accessibility
    // and sends a tap anywhere on it to onSelected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = isSelected, role = Role.RadioButton, onClick = onSelected)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Given the same onSelected, so tapping the radio button itself does the same as tapping
        // the row.
        RadioButton(selected = isSelected, onClick = onSelected)
        // The logo has a null content description; the method name next to it is the text that is
        // read out.
        Image(
            painter = painterResource(id = method.icon),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(32.dp),
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = method.name, style = AppTypography.bodyBold)
            // subtitle is a string resource id; when it is null the row shows only the name.
            method.subtitle?.let {
                Text(text = stringResource(it), style = AppTypography.caption)
            }
        }
    }
}
