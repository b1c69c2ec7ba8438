/*
 * Holds a ProductApi instance as a private constructor property.
 */
package notifications

import api.sales.ProductApi

class PushApiHolder(private val api: ProductApi)
