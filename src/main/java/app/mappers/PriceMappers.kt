package app.mappers

import app.order.OrderDiscount
import app.order.PromoCodeInfo

// PromoCodeInfo -> OrderDiscount
fun PromoCodeInfo.toPriceItem(): OrderDiscount =
    OrderDiscount(code = this.code, amount = this.totalDiscount?.amount)
