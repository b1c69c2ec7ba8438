package app.mappers

import app.order.CartLine
import app.product2.Product

// Product -> CartLine
fun Product.toSummary(): CartLine =
    CartLine(this)
