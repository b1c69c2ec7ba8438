/*
 * Builds PaymentSolutionsImpl per request from a list ordered Google Pay then credit card, plus
 * one more injected dependency, exposed as PaymentSolutionsRepository.
 */
package app.di8

import app.payment.PaymentSolutionsRepository
import com.norvino.beneficiary.data.payment.googlepay.GooglePayPaymentService
import data.payment.PaymentSolutionsImpl
import org.koin.dsl.module
import payment.card.CreditCardPaymentService

val paymentServiceModule = module {
    factory<PaymentSolutionsRepository> { PaymentSolutionsImpl(listOf(get<GooglePayPaymentService>(), get<CreditCardPaymentService>()), get()) }
}
