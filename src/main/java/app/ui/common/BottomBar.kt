/*
 * Extension functions drive a checkout bottom bar made of a price label, a main price button with
 * loading dots, and a placeholder shown in the button's place. Each show function switches the bar
 * to one state by toggling visibility and setting the button label. The enable and disable pair
 * gates clicks. The two price setters fill the label with an amount formatted for the locale.
 */
package app.ui.common

import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setDebouncedClickListener
import com.norvino.beneficiary.core.utils.show
import app.bindings.BottomBarBinding
import app.checkout2.OrderSummary
import app.product2.Product
import app.resources2.StringIds
import app.util.formatCurrency
import java.util.Locale

/**
 * Disables the buttons before running the action, so further taps are ignored until enableButtons
 * is called; re-enabling is left to the action or its caller.
 */
fun BottomBarBinding.addMainButtonClickAction(action: () -> Unit) {
    bottomBarPriceButton.setOnClickListener {
        disableButtons()
        action()
    }
}

fun BottomBarBinding.disableButtons() {
    bottomBarPriceButton.isEnabled = false
    bottomBarPriceButtonPlaceholder.isEnabled = false

    bottomBarPriceButtonPlaceholder.run {
        // Only a placeholder holding exactly one child has that child disabled too; with zero or
        // several children only the placeholder itself changes.
        if (childCount == 1) {
            getChildAt(0).run {
                isEnabled = false
            }
        }
    }
}
fun BottomBarBinding.enableButtons() {
    bottomBarPriceButton.isEnabled = true
    bottomBarPriceButtonPlaceholder.isEnabled = true
    bottomBarPriceButtonPlaceholder.run {
        if (childCount == 1) {
            getChildAt(0).run {
                isEnabled = true
            }
        }
    }
}
/**
 * Unlike addMainButtonClickAction, this does not disable the buttons; interval and exclusive are
 * passed straight to setDebouncedClickListener.
 */
fun BottomBarBinding.setPriceButton(interval: Long, exclusive: Boolean, action: () -> Unit) {
    bottomBarPriceButton.setDebouncedClickListener(interval, exclusive) { action() }
}

fun BottomBarBinding.showLoading() {
    bottomBarPrice.show()
    bottomBarPriceButtonPlaceholder.hide()
    bottomBarPriceButton.show()
    // Text is cleared so only the loading dots show inside the button, while the price stays
    // visible and the placeholder is hidden.
    bottomBarPriceButton.text = null
    loadingDots.show()
}

fun BottomBarBinding.showGoToDetails() {
    loadingDots.hide()
    bottomBarPrice.show()
    bottomBarPriceButton.show()
    bottomBarPriceButton.setText(StringIds.btn_go_to_details)
    bottomBarPriceButtonPlaceholder.hide()
}

fun BottomBarBinding.showReviewSummary() {
    loadingDots.hide()
    bottomBarPrice.show()
    bottomBarPriceButton.show()
    bottomBarPriceButton.setText(StringIds.btn_review_summary)
    bottomBarPriceButtonPlaceholder.hide()
}

fun BottomBarBinding.showGoToPayment() {
    loadingDots.hide()
    bottomBarPrice.show()
    bottomBarPriceButton.show()
    bottomBarPriceButton.setText(StringIds.btn_go_to_payment)
    bottomBarPriceButtonPlaceholder.hide()
}

fun BottomBarBinding.showPayNow() {
    loadingDots.hide()
    bottomBarPrice.show()
    bottomBarPriceButton.show()
    bottomBarPriceButton.setText(StringIds.btn_pay_now)
    bottomBarPriceButtonPlaceholder.hide()
}

/**
 * Swaps the main button for the placeholder, the one state in which the button itself is hidden.
 */
fun BottomBarBinding.showPriceOnly() {
    loadingDots.hide()
    bottomBarPrice.show()
    bottomBarPriceButton.hide()
    bottomBarPriceButtonPlaceholder.show()
}

fun BottomBarBinding.showBuyNow() {
    loadingDots.hide()
    bottomBarPrice.show()
    bottomBarPriceButton.show()
    bottomBarPriceButton.setText(StringIds.btn_buy_now)
    bottomBarPriceButtonPlaceholder.hide()
}

fun BottomBarBinding.setOrderPrice(orderSummary: OrderSummary, locale: Locale?) {
    // Without a locale or a totalCost the label gets null text yet is still shown, leaving it
    // blank rather than hidden.
    val total = if (locale != null)
        orderSummary.totalCost?.let { it.formatCurrency(locale) } else null
    bottomBarPrice.setText(total)
    bottomBarPrice.show()
}

fun BottomBarBinding.setPrice(product: Product?, locale: Locale?) {
    // A non-null salePrice wins over price, so salePrice 8 with price 10 shows 8 formatted for the
    // locale; a null locale or product yields null text.
    val price = if (locale != null && product?.salePrice != null)
        product?.salePrice?.let { it.formatCurrency(locale) }
    else if(locale != null && product != null){
        product.price?.let { it.formatCurrency(locale) }
    } else null

    bottomBarPrice.setText(price )
    bottomBarPrice.show()
}
