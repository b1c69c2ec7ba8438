// Stand-in for the beneficiary side of the app's REST server (api/sales/BeneficiaryApi,
// BeneficiaryApi2, NonceApi, and the Shire login check of api/sales/ShireClient): accounts and sign-in tokens, nonces, vouchers checked, registered
// and listed per user, bookings (voucher, plus, upsell, bed bank), their details and cancellation.
package com.norvino.stubserver

import java.time.LocalDate

class BeneficiaryRoutes(private val state: StubState) {

    fun routes() = listOf(
        Route("POST", "beneficiary/authenticate", ::authenticate),
        Route("POST", "beneficiary/create-account", ::createAccount),
        Route("DELETE", "beneficiary", ::deleteAccount),
        Route("GET", "nonce", ::nonce),
        Route("GET", "shire/check-login", ::checkShireLogin),
        Route("POST", "voucher/authenticate", ::authenticateVoucher),
        Route("GET", "voucher/register", ::registeredVouchers),
        Route("POST", "voucher/register", ::registerVoucher),
        Route("GET", "voucher/{code}/product", ::voucherProduct),
        Route("GET", "voucher/{code}/upcoming_experience", ::upcomingExperience),
        Route("GET", "voucher/{code}/booking", ::bookingDetails),
        Route("DELETE", "voucher/{code}/booking", ::cancelBooking),
        Route("POST", "voucher/book", { call -> book(call, "voucher"); Reply.noContent() }),
        Route("POST", "voucher/sbxplus/book", { call -> Reply.ok(paidBooking(book(call, "sbxplus"))) }),
        Route("POST", "voucher/upsell", { call -> Reply.ok(paidBooking(book(call, "upsell"))) }),
        Route("POST", "bedbanks/{bedBankId}/book", ::bookBedBank),
    )

    // ---- accounts ----

    private fun authenticate(call: Call): Reply {
        val body = call.body()
        val account = state.accountByEmail(body.need("email"))
        if (account == null || account.password != body.need("password")) {
            throw ApiError(401, "invalid_credentials", "Unknown email or wrong password")
        }
        return Reply.ok(token(account))
    }

    private fun createAccount(call: Call): Reply {
        val body = call.body()
        val email = body.need("email")
        if (state.accountByEmail(email) != null) throw ApiError(409, "account_exists", "An account exists for $email")
        val password = body.need("password")
        if (password.length < 8) throw ApiError(400, "weak_password", "The password needs at least 8 characters")
        val account = Account(state.newId("C", state.accounts), email, password, body.str("brand"), body.str("country"),
            body.str("language"), body.bool("isSubscribedToNewsletters") ?: false)
        state.accounts[account.customerId] = account
        return Reply.ok(token(account))
    }

    private fun token(account: Account) =
        obj("token" to state.newToken(account), "customerId" to account.customerId, "shireToken" to state.newToken(account))

    private fun deleteAccount(call: Call): Reply {
        val account = call.account()
        state.accounts.remove(account.customerId)
        state.tokens.values.removeAll { it == account.customerId }
        state.voucherOwners.values.removeAll { it == account.customerId }
        return Reply.noContent()
    }

    /** Shire's login validation (remote config "shireLoginValidationUrl"): 401 unless the token is a current one. */
    private fun checkShireLogin(call: Call): Reply {
        if (call.query("token")?.let { state.tokens[it] } == null) throw ApiError(401, "invalid_token", "Unknown Shire token")
        return Reply.noContent()
    }

    private fun nonce(call: Call): Reply {
        val nonce = java.util.UUID.randomUUID().toString().replace("-", "")
        state.nonces += nonce
        return Reply.ok(obj("nonce" to nonce))
    }

    // ---- vouchers ----

    /** The voucher status: expired once past its expiry date, else the seed status. */
    private fun status(voucher: Map<String, Any?>): String {
        val expiry = voucher.str("expirationDate")?.let { state.date(it, "expirationDate") }
        return if (expiry != null && expiry.isBefore(state.today())) "expire" else voucher.str("status") ?: "activate"
    }

    private fun checkCode(voucher: Map<String, Any?>, confirmationCode: String?) {
        val expected = voucher.str("confirmationCode")
        if (expected != null && expected != confirmationCode) {
            throw ApiError(403, "invalid_confirmation_code", "The confirmation code does not match the voucher")
        }
    }

    private fun authenticateVoucher(call: Call): Reply {
        val body = call.body()
        val voucher = state.voucher(body.need("id"))
        checkCode(voucher, body.str("confirmationCode"))
        val product = voucher.str("productId")?.let { state.products[it] }
        val bundle = voucher.strs("bundle").takeIf { it.isNotEmpty() }?.let { ids ->
            obj(
                "product" to product?.let { state.voucherProduct(it) },
                "vouchers" to ids.map { id ->
                    val part = state.voucher(id)
                    obj("id" to id, "status" to status(part), "expirationDate" to part.str("expirationDate")?.take(10),
                        "product" to part.str("productId")?.let { state.products[it] }?.let { state.voucherProduct(it) })
                },
            )
        }
        return Reply.ok(obj(
            "id" to voucher.str("id"),
            "status" to status(voucher),
            "expirationDate" to voucher.str("expirationDate")?.let { state.dateTime(state.date(it, "expirationDate")) },
            "gracePeriodEndDate" to voucher.str("gracePeriodEndDate")?.let { state.dateTime(state.date(it, "gracePeriodEndDate")) },
            "product" to product?.let { state.voucherProduct(it, withType = true) },
            "bundle" to bundle,
        ))
    }

    private fun voucherProduct(call: Call): Reply {
        val voucher = state.voucher(call.param("code"))
        val product = state.product(voucher.str("productId") ?: throw ApiError(404, "product_not_found", "Voucher has no product"))
        return Reply.ok(state.voucherProduct(product))
    }

    private fun registerVoucher(call: Call): Reply {
        val account = call.account()
        val body = call.body()
        val voucher = state.voucher(body.need("id"))
        checkCode(voucher, body.str("confirmationCode"))
        val owner = state.voucherOwners[voucher.need("id")]
        if (owner != null && owner != account.customerId) {
            throw ApiError(409, "voucher_already_registered", "The voucher is registered on another account")
        }
        if (status(voucher) != "activate") throw ApiError(422, "voucher_not_active", "The voucher is ${status(voucher)}")
        state.voucherOwners[voucher.need("id")] = account.customerId
        return Reply.noContent()
    }

    private fun registeredVouchers(call: Call): Reply {
        val account = call.account()
        val offset = call.queryInt("offset", 0)
        val limit = call.queryInt("limit", 20)
        val mine = state.vouchers.values.filter { state.voucherOwners[it.str("id")] == account.customerId }
        return Reply.ok(obj(
            "paging" to obj("totalCount" to mine.size),
            "data" to mine.drop(offset).take(limit).map { voucher ->
                val booking = activeBooking(voucher.need("id"))
                obj(
                    "id" to voucher.str("id"),
                    "status" to status(voucher),
                    "isBooked" to (booking != null),
                    "isRedeemed" to (booking != null && booking.dateFrom.isBefore(state.today())),
                    "isInvoiced" to (voucher.bool("invoiced") ?: false),
                    "expirationDate" to voucher.str("expirationDate")?.let { state.dateTime(state.date(it, "expirationDate")) },
                    "gracePeriodEndDate" to voucher.str("gracePeriodEndDate")?.let { state.dateTime(state.date(it, "gracePeriodEndDate")) },
                    "product" to voucher.str("productId")?.let { state.products[it] }?.let { state.voucherProduct(it, withType = true) },
                    "confirmationCode" to booking?.confirmationCode,
                    "bookingUrl" to "${state.baseUrl}voucher/${voucher.str("id")}/booking",
                    "exchangeUrl" to voucher.str("exchangeUrl"),
                    "booking" to booking?.let {
                        obj("experience" to obj("id" to it.experienceId), "partner" to obj("id" to it.partnerId),
                            "date" to state.dateTime(it.dateFrom))
                    },
                )
            },
        ))
    }

    // ---- bookings ----

    private fun activeBooking(voucherId: String) =
        state.bookings.values.lastOrNull { it.voucherId == voucherId && it.status != "cancelled" }

    private fun cancellableUntil(booking: Booking): LocalDate? =
        state.activities[booking.activityId]?.long("cancellationPolicyDays")?.let { booking.dateFrom.minusDays(it) }

    private fun isCancellable(booking: Booking): Boolean =
        booking.status != "cancelled" && cancellableUntil(booking)?.let { !state.today().isAfter(it) } == true

    /** Books the voucher of the body on an experience; checks owner, state and availability. */
    private fun book(call: Call, kind: String): Booking {
        val body = call.body()
        val voucherId = body.need("id")
        val voucher = state.voucher(voucherId)
        val account = call.accountOrNull()
        val owner = state.voucherOwners[voucherId]
        if (owner != null && account != null && owner != account.customerId) {
            throw ApiError(403, "voucher_not_owned", "The voucher is registered on another account")
        }
        if (status(voucher) != "activate") throw ApiError(422, "voucher_not_active", "The voucher is ${status(voucher)}")
        if (activeBooking(voucherId) != null) throw ApiError(409, "voucher_already_booked", "The voucher is already booked")
        val sentId = body.sub("experience")?.need("id") ?: throw ApiError(400, "bad_request", "experience is required")
        // The plus route is sent the activity id (BookingCheckoutRepositoryImpl): it books that activity's first experience.
        val experienceId = if (kind == "sbxplus") state.activities[sentId]?.subs("experiences")?.firstOrNull()?.str("id") ?: sentId else sentId
        val activity = state.activityOfExperience(experienceId)
        val from = state.date(body.str("date") ?: body.str("dateFrom"), "date")
        val nights = (body.long("minimumBookingDuration") ?: 1L).toInt()
        val to = body.str("dateTo")?.let { state.date(it, "dateTo") } ?: from.plusDays(maxOf(1, nights).toLong())
        if (!to.isAfter(from) && to != from) throw ApiError(400, "bad_request", "dateTo is before date")
        if (!state.isBookable(activity, experienceId, from, maxOf(nights, (to.toEpochDay() - from.toEpochDay()).toInt()))) {
            throw ApiError(409, "not_available", "The experience is not available on $from")
        }
        val payable = (body.sub("price")?.num("amount") ?: 0.0) > 0.0
        val status = when {
            payable -> "pendingPayment"
            body.bool("instantBooking") == true || activity.bool("instantBooking") == true -> "confirmed"
            else -> "pendingPartnerConfirmation"
        }
        val booking = Booking(
            confirmationCode = state.newId("BK"),
            voucherId = voucherId,
            customerId = account?.customerId ?: owner,
            activityId = activity.need("id"),
            experienceId = experienceId,
            partnerId = body.sub("partner")?.str("id") ?: activity.sub("partner")?.str("id") ?: "",
            dateFrom = from,
            dateTo = to,
            status = status,
            createdAt = state.now(),
            customer = body.sub("customer"),
            additionalRequirement = body.str("additionalRequirement"),
            price = body.sub("price"),
        )
        state.bookings[booking.confirmationCode] = booking
        if (account != null && owner == null) state.voucherOwners[voucherId] = account.customerId
        return booking
    }

    /** SbxPlusPerformBookingResponse: a payment URL when the booking still has to be paid. */
    private fun paidBooking(booking: Booking) = obj(
        "confirmationCode" to booking.confirmationCode,
        "paymentUrl" to if (booking.status == "pendingPayment") "${state.baseUrl}payment/${booking.confirmationCode}" else null,
        "voucher" to obj("id" to booking.voucherId),
    )

    private fun bookBedBank(call: Call): Reply {
        if (call.header("X-Bedbank-User").isNullOrEmpty() || call.header("X-Bedbank-Token").isNullOrEmpty()) {
            throw ApiError(401, "bedbank_unauthorized", "Bed bank credentials are required")
        }
        val body = call.body()
        val activity = state.activity(body.need("hotelId"))
        if (activity.bool("bedbank") != true) throw ApiError(422, "not_a_bedbank", "Activity ${body.need("hotelId")} is not a bed bank hotel")
        val voucher = state.voucher(body.need("voucherId"))
        if (status(voucher) != "activate") throw ApiError(422, "voucher_not_active", "The voucher is ${status(voucher)}")
        if (activeBooking(body.need("voucherId")) != null) throw ApiError(409, "voucher_already_booked", "The voucher is already booked")
        val experienceId = body.need("experienceId")
        val from = state.date(body.str("dateFrom"), "dateFrom")
        val nights = (body.long("minimumBookingDuration") ?: 1L).toInt()
        if (!state.isBookable(activity, experienceId, from, nights)) throw ApiError(409, "not_available", "The hotel is not available on $from")
        val booking = Booking(state.newId("BB"), body.need("voucherId"), call.accountOrNull()?.customerId,
            activity.need("id"), experienceId, body.need("partnerId"), from, from.plusDays(maxOf(1, nights).toLong()),
            "confirmed", state.now(), body.sub("customer"), body.str("additionalRequirement"), null)
        state.bookings[booking.confirmationCode] = booking
        return Reply.noContent()
    }

    private fun bookingDetails(call: Call): Reply {
        val code = call.param("code")
        state.voucher(code)
        val booking = state.bookings.values.lastOrNull {
            it.voucherId == code &&
                (call.query("experienceId").isNullOrEmpty() || it.experienceId == call.query("experienceId")) &&
                (call.query("partnerId").isNullOrEmpty() || it.partnerId == call.query("partnerId"))
        } ?: throw ApiError(404, "booking_not_found", "No booking for voucher $code")
        return Reply.ok(obj(
            "dateFrom" to state.dateTime(booking.dateFrom),
            "isCancellable" to isCancellable(booking),
            "dateTo" to state.dateTime(booking.dateTo),
            "status" to booking.status,
            "cancellableUntilDate" to cancellableUntil(booking)?.let { state.dateTime(it) },
        ))
    }

    private fun cancelBooking(call: Call): Reply {
        val booking = activeBooking(call.param("code"))
            ?: throw ApiError(404, "booking_not_found", "No booking for voucher ${call.param("code")}")
        if (!isCancellable(booking)) throw ApiError(422, "not_cancellable", "The booking can no longer be cancelled")
        booking.status = "cancelled"
        return Reply.noContent()
    }

    private fun upcomingExperience(call: Call): Reply {
        val booking = activeBooking(call.param("code"))?.takeIf { !it.dateFrom.isBefore(state.today()) }
            ?: throw ApiError(404, "no_upcoming_experience", "No upcoming experience for voucher ${call.param("code")}")
        val activity = state.activity(booking.activityId)
        val partner = activity.sub("partner") ?: emptyMap()
        val experience = activity.subs("experiences").firstOrNull { it.str("id") == booking.experienceId } ?: emptyMap()
        return Reply.ok(obj(
            "id" to booking.experienceId,
            "name" to activity.str("name"),
            "description" to (activity.str("description") ?: ""),
            "isCrossSellEnabled" to (activity.bool("crossSell") ?: false),
            "averageRating" to state.averageRating(activity),
            "components" to experience.strs("components").map { obj("name" to it) },
            "partner" to obj(
                "name" to partner.str("name"),
                "location" to obj("city" to partner.str("city"), "address" to partner.str("address"),
                    "regionName" to partner.str("regionName"), "postalCode" to partner.str("postalCode"),
                    "longitude" to partner["longitude"], "latitude" to partner["latitude"]),
                "id" to partner.str("id"), "supplementalCharges" to partner.str("supplementalCharges"),
                "certifications" to state.certifications(partner), "contacts" to state.contacts(partner),
            ),
            "booking" to obj(
                "isCancellable" to isCancellable(booking),
                "dateFrom" to state.dateTime(booking.dateFrom),
                // As an order's status: a confirmed booking is a complete order.
                "status" to if (booking.status == "confirmed") "complete" else booking.status,
                "cancellationPolicyDays" to activity.num("cancellationPolicyDays"),
                "cancellableUntilDate" to cancellableUntil(booking)?.let { state.dateTime(it) },
                "createdAt" to state.dateTime(booking.createdAt),
                "dateTo" to state.dateTime(booking.dateTo),
            ),
            "peopleNumber" to activity.str("peopleNumber"),
            "reviewsNumber" to state.reviews(activity).size,
            "experienceAvailabilityRestrictions" to activity.strs("restrictions").map { obj("value" to it) },
            "images" to state.images(activity),
        ))
    }
}
