package app.mappers

import app.order.OrderDiscount
import app.order.PromoCodeInfo2

// PromoCodeInfo2 -> OrderDiscount
fun PromoCodeInfo2.toPriceItem(): OrderDiscount =
    OrderDiscount(code = this.code, amount = this.totalDiscount?.amount)
