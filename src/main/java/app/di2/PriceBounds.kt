package app.di2

import app.money.Price

/**
 * Both ends of a price range, each as a Price.
 */
interface PriceBounds {
    val lowerBound: Price
    val upperBound: Price
}
