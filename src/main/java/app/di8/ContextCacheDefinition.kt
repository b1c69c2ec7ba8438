/*
 * Builds a fresh PaymentConfig on every request from one injected dependency.
 */
package app.di8

import data.payment.PaymentConfig
import org.koin.dsl.module

val paymentProviderModule = module { factory { PaymentConfig(get()) } }
