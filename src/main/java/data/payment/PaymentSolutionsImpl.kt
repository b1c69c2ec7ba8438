/*
 * Keeps a fixed list of solutions and answers lookups, listener registration and loading from it.
 * loadPaymentSolutions is the one suspending step, and it runs on the dispatcher from
 * dispatcherProvider.upperBound.
 */
package data.payment

import app.di2.PriceBounds as DispatcherProvider
import app.payment.PaymentSolution
import app.payment.PaymentSolutionsRepository
import app.payment.PaymentSolutionsRepository.PaymentSolutionsResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The payment solutions offered at checkout, in the order given. Results of every solution go to
 * the listener registered through observe.
 */
class PaymentSolutionsImpl(
    private val paymentSolutions: List<PaymentSolution>,
    private val dispatcherProvider: DispatcherProvider,
) : PaymentSolutionsRepository {

    /**
     * Adds the listener to every solution on each call; nothing here removes listeners.
     */
    override fun observe(listener: (PaymentSolutionsResult) -> Unit) {
        paymentSolutions.forEach { it.addListener(listener) }
    }

    /**
     * Returns the first solution with that id, or null when none matches.
     */
    override fun get(id: String): PaymentSolution? = paymentSolutions.firstOrNull { it.id == id }

    /**
     * Only the enabled solutions whose validation answers true are offered; each validation is
     * awaited in turn, before the enabled flag is read (Google Pay's is false until its check answers).
     */
    override suspend fun loadPaymentSolutions(): List<PaymentSolution> =
        withContext(dispatcherProvider.upperBound) {
            // first() takes only the first value a validation flow emits and then stops collecting
            // it; a flow that completes without emitting makes first() throw.
            paymentSolutions.filter { it.validate().first() && it.isEnabled }
        }
}
