/*
 * Callback pair for a product card, covering its primary tap and secondary action.
 */
package app.ui.recycler

import app.product2.Product

interface DetailClickListener {
    fun onPrimaryClick(product: Product)

    fun onSecondaryClick(product: Product)
}
