// Stand-in for the sales side of the app's REST server (api/sales/SalesApi, the cart API behind
// cart/service/CartApi, api/sales/PushSubscriptionApi): orders and their payment intents, promo
// codes checked against the seed, carts priced from the catalogue with promo code and shipping,
// push subscriptions, and a payment page for bookings that still have to be paid.
package com.norvino.stubserver

class SalesRoutes(private val state: StubState) {

    fun routes() = listOf(
        Route("POST", "sales/orders", ::createOrder),
        Route("POST", "sales/promo-codes", ::validatePromoCode),
        Route("POST", "carts", ::createCart),
        Route("GET", "carts/{cartId}", { call -> Reply.ok(cartInformation(cart(call))) }),
        Route("POST", "carts/{cartId}/items", ::addItem),
        Route("PUT", "carts/{cartId}/items/{itemId}", ::updateItem),
        Route("DELETE", "carts/{cartId}/items/{itemId}", ::removeItem),
        Route("POST", "carts/{cartId}/promo-codes", ::addPromoCode),
        Route("DELETE", "carts/{cartId}/promo-codes", ::removePromoCode),
        Route("GET", "carts/{cartId}/shipping-methods", ::shippingMethods),
        Route("POST", "carts/{cartId}/shipping-methods", ::setShippingMethod),
        Route("POST", "carts/{cartId}/orders", ::createCartOrder),
        Route("POST", "carts/{cartId}/fulfilment", ::fulfilCartOrder),
        Route("POST", "push/subscribe", ::subscribe),
        Route("POST", "push/unsubscribe", ::unsubscribe),
        Route("GET", "payment/{confirmationCode}", ::paymentPage),
    )

    // ---- promo codes ----

    /** The seed promo code, checked for expiry and for the products it is limited to. */
    private fun promo(code: String, productIds: List<String>): Map<String, Any?> {
        val promo = state.promoCodes[code.uppercase()] ?: throw ApiError(404, "promo_code_not_found", "Unknown promo code $code")
        promo.str("validUntil")?.let { if (state.date(it, "validUntil").isBefore(state.today())) throw ApiError(422, "promo_code_expired", "Promo code $code has expired") }
        val limitedTo = promo.strs("productIds")
        if (limitedTo.isNotEmpty() && productIds.none { it in limitedTo }) {
            throw ApiError(422, "promo_code_not_applicable", "Promo code $code does not apply to these products")
        }
        return promo
    }

    /** The discount of a promo code on an amount (and the shipping fee, for free shipping). */
    private fun discount(promo: Map<String, Any?>, subtotal: Double, shippingFee: Double): Double = when (promo.str("type")) {
        "percentage" -> subtotal * (promo.num("amount") ?: 0.0) / 100.0
        "free_shipping" -> shippingFee
        else -> minOf(subtotal, promo.num("amount") ?: 0.0)
    }

    private fun validatePromoCode(call: Call): Reply {
        val body = call.body()
        val productIds = body.subs("orderLines").mapNotNull { it.str("productId") }
        productIds.forEach { state.product(it) }
        val promo = promo(body.need("code"), productIds)
        return Reply.ok(obj(
            "code" to promo.str("code"),
            "type" to if (promo.str("type") == "percentage") "percentage" else "fixed_amount",
            "amount" to state.money(promo.num("amount") ?: 0.0),
            "currencyCode" to (promo.str("currencyCode") ?: body.str("currencyCode") ?: "EUR"),
        ))
    }

    // ---- orders ----

    private fun paymentIntent(orderId: String, customerId: String?) = obj(
        "secret" to "pi_${orderId}_secret_${java.util.UUID.randomUUID().toString().take(8)}",
        "id" to "pi_$orderId",
        "customerId" to customerId,
        "ephemeralKey" to "ek_$orderId",
    )

    private fun createOrder(call: Call): Reply {
        val body = call.body()
        val lines = body.subs("orderLines")
        if (lines.isEmpty()) throw ApiError(400, "bad_request", "orderLines is required")
        val productIds = lines.map { it.sub("product")?.need("id") ?: throw ApiError(400, "bad_request", "orderLines.product is required") }
        productIds.forEach { id ->
            val product = state.product(id)
            if ((product.long("stock") ?: 1L) <= 0) throw ApiError(422, "out_of_stock", "Product $id is out of stock")
        }
        body.sub("promotion")?.str("code")?.let { promo(it, productIds) }
        body.sub("customer") ?: throw ApiError(400, "bad_request", "customer is required")
        val id = state.newId("O")
        val customerId = call.accountOrNull()?.customerId
        val intent = paymentIntent(id, customerId)
        state.orders[id] = obj(
            "id" to id, "status" to "awaiting_payment", "customerId" to customerId, "lines" to productIds,
            "totalAmount" to body.str("totalAmount"), "currencyCode" to body.str("currencyCode"), "payment" to intent,
            "request" to body,
        )
        return Reply.ok(obj("id" to id, "payment" to intent))
    }

    // ---- carts ----

    private fun cart(call: Call) = state.carts[call.param("cartId")]
        ?: throw ApiError(404, "cart_not_found", "No cart ${call.param("cartId")}")

    private fun subtotal(cart: Cart) = cart.items.values.sumOf { state.unitPrice(state.product(it.first)) }

    private fun currency(cart: Cart) = cart.items.values.firstOrNull()
        ?.let { state.product(it.first).sub("price")?.str("currencyCode") } ?: "EUR"

    private fun hasPhysical(cart: Cart) = cart.items.values.any { it.second == "physical" }

    /** The fee of the chosen shipping method (free above its threshold); ebox-only carts ship free. */
    private fun shippingFee(cart: Cart): Double {
        val method = cart.shipping ?: return 0.0
        if (!hasPhysical(cart)) return 0.0
        val freeAbove = method.num("freeAbove")
        return if (freeAbove != null && subtotal(cart) >= freeAbove) 0.0 else method.num("fee") ?: 0.0
    }

    private fun cartDiscount(cart: Cart) =
        cart.promoCode?.let { discount(promo(it, cart.items.values.map { item -> item.first }), subtotal(cart), shippingFee(cart)) } ?: 0.0

    private fun cartInformation(cart: Cart): Map<String, Any?> {
        val subtotal = subtotal(cart)
        val fee = shippingFee(cart)
        val discount = cartDiscount(cart)
        val total = state.money(subtotal + fee - discount)
        return obj(
            "total" to total,
            "subtotal" to state.money(subtotal),
            "totalWithDiscount" to total,
            "currencyCode" to currency(cart),
            "items" to cart.items.map { (lineId, item) ->
                val product = state.product(item.first)
                obj("id" to lineId, "product" to obj(
                    "id" to item.first, "price" to state.money(product.sub("price")?.num("amount") ?: 0.0),
                    "format" to item.second, "salesPrice" to product.sub("salePrice")?.let { state.money(it.num("amount") ?: 0.0) },
                ))
            },
            "promotion" to cart.promoCode?.let { obj("code" to it, "amount" to state.money(discount)) },
            "shipping" to cart.shipping?.let {
                obj("fee" to state.money(fee), "methodTitle" to (it.str("methodTitle") ?: it.str("methodCode")),
                    "carrierTitle" to it.str("carrierTitle"), "originalFee" to state.money(it.num("fee") ?: 0.0))
            },
        )
    }

    private fun cartTotals(cart: Cart) = obj(
        "currencyCode" to currency(cart),
        "total" to (subtotal(cart) + shippingFee(cart) - cartDiscount(cart)),
        "shipping" to obj("fee" to shippingFee(cart)),
    )

    private fun addLine(cart: Cart, product: Map<String, Any?>?): String {
        val id = product?.need("id") ?: throw ApiError(400, "bad_request", "product is required")
        val stored = state.product(id)
        val format = product.str("format") ?: "ebox"
        if (format != "ebox" && format !in stored.strs("formats")) throw ApiError(422, "format_not_available", "Product $id has no $format format")
        val lineId = state.newId("L")
        cart.items[lineId] = id to format
        return lineId
    }

    private fun createCart(call: Call): Reply {
        val body = call.body()
        val cart = Cart(state.newId("K"), body.str("brand"), body.str("country"), body.str("language"))
        body.subs("items").forEach { addLine(cart, it.sub("product")) }
        state.carts[cart.id] = cart
        return Reply.created(obj(
            "id" to cart.id,
            "items" to cart.items.map { (lineId, item) ->
                obj("id" to lineId, "product" to obj("id" to item.first, "name" to state.product(item.first).str("name")))
            },
        ))
    }

    private fun addItem(call: Call): Reply {
        val cart = cart(call)
        addLine(cart, call.body().sub("product"))
        return Reply.ok(cartTotals(cart))
    }

    private fun updateItem(call: Call): Reply {
        val cart = cart(call)
        if (cart.items.remove(call.param("itemId")) == null) throw ApiError(404, "item_not_found", "No cart line ${call.param("itemId")}")
        addLine(cart, call.body().sub("product"))
        return Reply.ok(cartTotals(cart))
    }

    private fun removeItem(call: Call): Reply {
        val cart = cart(call)
        if (cart.items.remove(call.param("itemId")) == null) throw ApiError(404, "item_not_found", "No cart line ${call.param("itemId")}")
        return Reply.ok(cartTotals(cart))
    }

    private fun addPromoCode(call: Call): Reply {
        val cart = cart(call)
        val body = call.body()
        val code = body.str("promoCode") ?: body.need("code")
        cart.promoCode = promo(code, cart.items.values.map { it.first }).str("code")
        return Reply.noContent()
    }

    private fun removePromoCode(call: Call): Reply {
        val cart = cart(call)
        if (cart.promoCode == null) throw ApiError(404, "promo_code_not_found", "The cart has no promo code")
        cart.promoCode = null
        return Reply.noContent()
    }

    private fun shippingMethods(call: Call): Reply {
        val cart = cart(call)
        return Reply.ok(state.shippingMethods.map {
            val fee = if (!hasPhysical(cart) || (it.num("freeAbove")?.let { free -> subtotal(cart) >= free } == true)) 0.0 else it.num("fee") ?: 0.0
            obj("carrierCode" to it.str("carrierCode"), "methodCode" to it.str("methodCode"), "carrierTitle" to it.str("carrierTitle"),
                "originalShippingFee" to state.money(it.num("fee") ?: 0.0), "shippingFee" to state.money(fee),
                "currencyCode" to currency(cart), "methodTitle" to it.str("methodTitle"))
        })
    }

    private fun setShippingMethod(call: Call): Reply {
        val cart = cart(call)
        val body = call.body()
        cart.shipping = state.shippingMethods.firstOrNull {
            it.str("carrierCode") == body.need("carrierCode") && it.str("methodCode") == body.need("methodCode")
        } ?: throw ApiError(404, "shipping_method_not_found", "No shipping method ${body.str("carrierCode")}/${body.str("methodCode")}")
        return Reply.ok(obj(
            "currencyCode" to currency(cart),
            "total" to state.money(subtotal(cart) + shippingFee(cart) - cartDiscount(cart)),
            "shipping" to obj("fee" to state.money(shippingFee(cart))),
        ))
    }

    private fun createCartOrder(call: Call): Reply {
        val cart = cart(call)
        val body = call.body()
        if (cart.items.isEmpty()) throw ApiError(422, "cart_empty", "The cart is empty")
        if (hasPhysical(cart) && cart.shipping == null) throw ApiError(422, "shipping_missing", "Choose a shipping method first")
        body.sub("billingAddress") ?: throw ApiError(400, "bad_request", "billingAddress is required")
        val id = state.newId("O")
        val intent = paymentIntent(id, call.accountOrNull()?.customerId)
        val total = subtotal(cart) + shippingFee(cart) - cartDiscount(cart)
        state.orders[id] = obj("id" to id, "status" to "awaiting_payment", "cartId" to cart.id, "lines" to cart.items.values.map { it.first },
            "totalAmount" to state.money(total), "currencyCode" to currency(cart), "payment" to intent, "request" to body)
        cart.orderId = id
        return Reply.ok(obj("id" to id, "payment" to intent))
    }

    private fun fulfilCartOrder(call: Call): Reply {
        val cart = cart(call)
        val body = call.body()
        val order = state.orders[body.need("orderId")]?.takeIf { it.str("cartId") == cart.id }
            ?: throw ApiError(404, "order_not_found", "No order ${body.str("orderId")} for cart ${cart.id}")
        if (order.sub("payment")?.str("id") != body.need("paymentId")) throw ApiError(422, "payment_mismatch", "The payment is not the order's")
        state.orders[order.need("id")] = order + ("status" to "fulfilled")
        state.carts.remove(cart.id)
        return Reply.noContent()
    }

    // ---- push ----

    private fun subscribe(call: Call): Reply {
        val body = call.body()
        val applicationId = body.need("applicationId")
        val deviceToken = body.need("deviceToken")
        val existing = state.pushSubscriptions.entries.firstOrNull {
            it.value.str("applicationId") == applicationId && it.value.str("deviceToken") == deviceToken
        }?.key
        val id = existing ?: state.newId("S")
        state.pushSubscriptions[id] = obj("applicationId" to applicationId, "deviceToken" to deviceToken,
            "customerId" to call.accountOrNull()?.customerId)
        return Reply.ok(obj("id" to id))
    }

    private fun unsubscribe(call: Call): Reply {
        val id = call.body().need("id")
        state.pushSubscriptions.remove(id) ?: throw ApiError(404, "subscription_not_found", "No push subscription $id")
        return Reply.noContent()
    }

    /** The page a booking's payment URL opens: it shows the booking still unpaid. */
    private fun paymentPage(call: Call): Reply {
        val booking = state.bookings[call.param("confirmationCode")]
            ?: throw ApiError(404, "booking_not_found", "No booking ${call.param("confirmationCode")}")
        val amount = booking.price?.let { "${state.money(it.num("amount") ?: 0.0)} ${it.str("currencyCode") ?: ""}" } ?: ""
        return Reply(200, "<html><body><h1>Payment</h1><p>Booking ${booking.confirmationCode}: $amount, ${booking.status}.</p></body></html>",
            "text/html; charset=utf-8")
    }
}
