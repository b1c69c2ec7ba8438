/*
 * Keeps the checkout data for one booking flow and turns it into booking, payment-option and
 * payment requests against the beneficiary API. The data lives in a nullable in-memory field.
 * saveCheckoutDetails and updateCheckoutDetails set that field and also write it as JSON into a
 * preferences DataStore, and getCheckoutDetails falls back to that store and caches what it
 * decodes. confirmCheckout, getPaymentOptions and getPaymentMethodToken read only the in-memory
 * field, so a setter or getCheckoutDetails must run first on the same instance, or they report or
 * throw a missing-data error. Network calls run on the IO dispatcher, and the paid-booking path
 * records a completed or failed booking event with the tracking controller.
 */
package booking.checkout

import activity.model.BookingDetails
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import api.errors.BaseError
import api.sales.BeneficiaryApi
import app.availability.computeDateAvailability
import app.checkout3.CheckoutDetailsData
import app.checkout3.UserBillingDetailsInfo
import app.checkout3.UserInfo as UserInfo2
import app.config2.getUpsellRedirectUrl
import app.di7.RemoteConfigRepository
import app.mapper.toBooking
import serialization.Serializer.json
import app.tracking.events3.BookingCompleted
import app.tracking.events3.BookingFailed
import app.tracking3.TrackingController
import app.util.ApiResult
import app.util.ResultState
import app.util.countryNameFromCode
import app.util.take
import app.util.toDomainError
import booking.favorites3.IsActivityInBookingFavoritesUseCase
import checkout4.CheckoutRepository
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.BedbanksBookableVoucher
import com.norvino.beneficiary.api.model.BillingAddress
import com.norvino.beneficiary.api.model.Country
import com.norvino.beneficiary.api.model.Customer
import com.norvino.beneficiary.api.model.CustomerBillingAddress
import com.norvino.beneficiary.api.model.ExperienceRedeem
import com.norvino.beneficiary.api.model.PartnerRedeem
import com.norvino.beneficiary.api.model.PaymentDetails
import com.norvino.beneficiary.api.model.Price
import com.norvino.beneficiary.api.model.ProductBookingSbxPlus
import com.norvino.beneficiary.api.model.SbxPlusPerformBookingCustomer
import com.norvino.beneficiary.api.model.VoucherBookable
import com.norvino.beneficiary.api.model.VoucherBookableSbxPlus
import com.norvino.beneficiary.api.model.VoucherBookableUpsell
import com.norvino.beneficiary.data.vouchers.legacy.models.authentication.FullUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Implements CheckoutRepository with the beneficiary API for bookings, remote config for the
 * redirect path, the tracking controller and favourites use case for booking events, and a
 * preferences store for persistence.
 */
class BookingCheckoutRepositoryImpl(
    private val voucherApi: BeneficiaryApi,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val analyticsHelper: TrackingController,
    private val isActivityInBookingFavoritesUseCase: IsActivityInBookingFavoritesUseCase,
    private val bookingDataStore: DataStore<Preferences>,
) : CheckoutRepository {

    /**
     * Holds the checkout for the current booking flow. It is filled by saveCheckoutDetails,
     * updateCheckoutDetails or a read from the store, and every booking call reads from it.
     */
    private var checkoutDetails: CheckoutDetailsData? = null

    override suspend fun confirmCheckout(): ResultState<Unit> {
        return try {
            checkoutDetails?.let { checkoutDetailsData ->
                val activity = checkoutDetailsData.detailedActivity
                val voucher = checkoutDetailsData.voucher
                val selectedDate = checkoutDetailsData.bookingDateRange
                val additionalRequirements = checkoutDetailsData.additionalRequirements
                val userInfo = checkoutDetailsData.userInfo
                // The bed-bank request sends only the start date and a minimum duration, while the
                // voucher request below also sends the end date and the instant-booking flag.
                activity.bedBankData?.let { bedbankData ->
                    withContext(Dispatchers.IO) {
                        voucherApi.bookBedBank(
                            bedbankData.optionId,
                            bedbankData.sessionId,
                            bedbankData.optionHash,
                            BedbanksBookableVoucher(
                                hotelId = activity.id,
                                voucherId = voucher.code,
                                experienceId = activity.experienceId,
                                partnerId = activity.partner.name ?: "",
                                customer = Customer(
                                    userInfo.firstName,
                                    userInfo.lastName,
                                    userInfo.email,
                                    userInfo.formattedPhoneNumber
                                ),
                                dateFrom = selectedDate.start,
                                minimumBookingDuration = activity.duration,
                                additionalRequirement = additionalRequirements.take(200)
                            )
                        )
                    }
                } ?: run {
                    withContext(Dispatchers.IO) {
                        voucherApi.bookVoucher(
                            VoucherBookable(
                                experience = ExperienceRedeem(activity.experienceId),
                                partner = PartnerRedeem(activity.partner.name ?: ""),
                                date = selectedDate.start,
                                id = voucher.code,
                                minimumBookingDuration = activity.duration,
                                instantBooking = activity.availability.isInstantBooking,
                                customer = Customer(
                                    userInfo.firstName,
                                    userInfo.lastName,
                                    userInfo.email,
                                    userInfo.formattedPhoneNumber
                                ),
                                dateTo = selectedDate.end,
                                additionalRequirement = additionalRequirements.take(200)
                            )
                        )
                    }
                }
                ResultState.Success(Unit)
            } ?: ResultState.Error(reason = BaseError("No checkout data provided"))

        } catch (e: Exception) {
            ResultState.Error(reason = e.toDomainError())
        }
    }

    /**
     * Fetches the booking details for the saved voucher, partner and experience and maps them with
     * toBooking. The whole block, including the null check, runs on the IO dispatcher. A missing
     * checkout returns an Error built from a bare Exception, and an API failure returns an Error
     * built from that exception.
     */
    override suspend fun getPaymentOptions(): ResultState<BookingDetails> {
        return withContext(Dispatchers.IO) {
            checkoutDetails?.let {
                val voucher = it.voucher
                // A partner without a name is sent as an empty id.
                val partnerId = it.detailedActivity.partner.name ?: ""
                // Uses the first listed experience's id and falls back to the activity id. For
                // example, experiences [A, B] send A's id, and an empty list sends the activity's
                // own id.
                val experienceId = it.detailedActivity.experiences.firstOrNull()?.id
                    ?: it.detailedActivity.id
                try {
                    ResultState.Success(
                        voucherApi.getBookingDetails(
                            voucher.code,
                            partnerId,
                            experienceId,
                            null
                        ).toBooking()
                    )
                } catch (e: Exception) {
                    ResultState.Error(reason = e.toDomainError())
                }
            } ?: ResultState.Error(reason = Exception().toDomainError())
        }
    }

    /**
     * Starts a paid booking and returns the payment URL the API hands back, or an empty string
     * when the response has none. A missing checkout throws instead of returning an error. An
     * unknown payment method throws before the try block, so neither case is tracked or wrapped.
     * Errors from the booking call are wrapped into ApiResult.Error together with the HTTP status
     * code when there is one.
     */
    override suspend fun getPaymentMethodToken(paymentMethod: String): ApiResult<String> {

        checkoutDetails?.let { checkoutDetailsData ->
            val activity = checkoutDetailsData.detailedActivity
            val voucher = checkoutDetailsData.voucher
            val selectedDate = checkoutDetailsData.bookingDateRange
            val additionalRequirements = checkoutDetailsData.additionalRequirements
            val userInfo = checkoutDetailsData.userInfo
            // The price sent in the payment request is the total, which already holds the
            // activity price.
            val price = checkoutDetailsData.totalPrice

            val userBillingInfo = userInfo.userBillingDetailsInfo
            // The country is sent with both the billing country code and the name that
            // countryNameFromCode derives from it.
            val country =
                Country(userBillingInfo.countryCode, userBillingInfo.countryCode.countryNameFromCode())
            // The address is built from the billing details rather than the contact fields, so the
            // billing name can differ from the customer name sent beside it.
            val billingAddress = BillingAddress(
                firstName = userBillingInfo.firstName,
                lastName = userBillingInfo.lastName,
                addressLine1 = userBillingInfo.formattedAddress,
                postalCode = userBillingInfo.postalCode,
                city = userBillingInfo.city,
                country = country
            )
            // Matches the incoming string against each enum entry's value. For example, the PAYPAL
            // value string selects PAYPAL, and any string other than the VISA, MASTERCARD or
            // PAYPAL values throws.
            val selectedPaymentMethod = when (paymentMethod) {
                PaymentDetails.PaymentMethod.VISA.value -> PaymentDetails.PaymentMethod.VISA
                PaymentDetails.PaymentMethod.MASTERCARD.value -> PaymentDetails.PaymentMethod.MASTERCARD
                PaymentDetails.PaymentMethod.PAYPAL.value -> PaymentDetails.PaymentMethod.PAYPAL
                else -> throw Exception("Unsupported payment method, this is a development mistake")
            }
            val body = PaymentDetails(selectedPaymentMethod)
            // The redirect target is a fixed site origin with the upsell redirect path from remote
            // config appended; both branches send it with the same payment details.
            val url = "https://www.experience-gifts.example${firebaseRemoteConfig.getUpsellRedirectUrl()}"
            // A plus activity is booked through the plus endpoint, which also sends the total;
            // any other through the upsell endpoint.
            val isSbxPlus = activity.isPlusActivity
            try {
                // The upsell request uses the first experience id or else the activity id. It
                // sends the total as a Price with the amount converted to Float, so a total of
                // 129.90 in EUR becomes Price(129.9f, "EUR").
                val paymentUrl = if (!isSbxPlus) {
                    withContext(Dispatchers.IO) {
                        voucherApi.bookUpsell(
                            VoucherBookableUpsell(
                                experience = ExperienceRedeem(activity.experiences.firstOrNull()?.id ?: activity.id),
                                partner = PartnerRedeem(activity.partner.name ?: ""),
                                date = selectedDate.start,
                                id = voucher.code,
                                dateTo = selectedDate.end,
                                minimumBookingDuration = activity.duration,
                                instantBooking = activity.availability.isInstantBooking,
                                customer = CustomerBillingAddress(
                                    firstName = userInfo.firstName,
                                    lastName = userInfo.lastName,
                                    email = userInfo.email,
                                    phoneNumber = userInfo.formattedPhoneNumber,
                                    billingAddress = billingAddress
                                ),
                                redirectUrl = url,
                                paymentDetails = body,
                                price = Price(price.amount.toFloat(), checkoutDetailsData.totalPrice.currencyCode),
                                additionalRequirement = additionalRequirements.take(200)
                            )
                        )
                    }.paymentUrl ?: ""
                } else {
                    // The plus request names the activity id as the experience. It adds a product
                    // whose id is the thematic PIM, else the voucher's product id, else empty, and
                    // whose exchange price is the activity's own price, sent beside the total
                    // price.
                    withContext(Dispatchers.IO) {
                        voucherApi.bookSbxPlus(
                            VoucherBookableSbxPlus(
                                experience = ExperienceRedeem(activity.id),
                                partner = PartnerRedeem(activity.partner.name ?: ""),
                                date = selectedDate.start,
                                id = voucher.code,
                                dateTo = selectedDate.end,
                                minimumBookingDuration = activity.duration,
                                instantBooking = activity.availability.isInstantBooking,
                                customer = SbxPlusPerformBookingCustomer(
                                    firstName = userInfo.firstName,
                                    lastName = userInfo.lastName,
                                    email = userInfo.email,
                                    phoneNumber = userInfo.formattedPhoneNumber,
                                    billingAddress = billingAddress
                                ),
                                product = ProductBookingSbxPlus(
                                    id = activity.thematicPim ?: voucher.product?.id ?: "",
                                    exchangePrice = Price(activity.price.amount.toFloat(), activity.price.currencyCode)
                                ),
                                additionalRequirement = additionalRequirements.take(200),
                                redirectUrl = url,
                                paymentDetails = body,
                                price = if (isSbxPlus) Price(
                                    price.amount.toFloat(),
                                    checkoutDetailsData.totalPrice.currencyCode
                                ) else null
                            )
                        )
                    }.paymentUrl ?: ""
                }

                // Tracked only after the booking call returns, including when the payment URL came
                // back empty. Availability is derived from the selected range and the activity's
                // availability items, and the favourite flag comes from the favourites use case.
                analyticsHelper.track(
                        BookingCompleted(
                            productId = voucher.product?.id,
                            activityId = activity.id,
                            availability = computeDateAvailability(selectedDate, activity.availability.items),
                            arrivalDate = selectedDate.end,
                            isFavouriteActivity = isActivityInBookingFavoritesUseCase(activity.id),
                            hasExtraNight = selectedDate.isLongerThan(activity.duration),
                        )
                    )

                return ApiResult.Success(paymentUrl)
            } catch (e: Exception) {
                // Only the API client's ClientException and ServerException carry an HTTP status;
                // any other failure gets an empty code, which goes both into the event and into
                // the returned error.
                val errorCode = when (e) {
                    is ClientException -> e.statusCode.toString()
                    is ServerException -> e.statusCode.toString()
                    else -> ""
                }
                // The failure event repeats the product, activity, availability and arrival date
                // of the success event and adds the code and the message, with a null message sent
                // as empty.
                analyticsHelper.track(
                    BookingFailed(
                        productId = voucher.product?.id,
                        activityId = activity.id,
                        availability = computeDateAvailability(selectedDate, activity.availability.items),
                        arrivalDate = selectedDate.end,
                        errorCode = errorCode,
                        errorMessage = e.message.orEmpty()
                    )
                )
                return ApiResult.Error(e.toDomainError(), errorCode)
            }
        }
            ?: throw Exception("Checkout Details not available")
    }


    /**
     * Stores the checkout, first replacing its user info with the locally saved profile for the
     * authentication email when one exists. The profile's email is kept unless it is blank, in
     * which case the authentication email is used. The billing country code moves into the billing
     * details' countryCode field. With no email, or no saved profile for it, the data is stored
     * unchanged. Either way the result is written as JSON under the shared key, so
     * getCheckoutDetails can restore it later.
     */
    override suspend fun saveCheckoutDetails(checkoutDetailsData: CheckoutDetailsData, authenticationEmail: String?) {
        authenticationEmail?.let { FullUserInfo.loadLocalFullUserInfo(it).userInfo }?.let { userInfo ->
            checkoutDetails = checkoutDetailsData.copy(
                userInfo = UserInfo2(
                    firstName = userInfo.firstName,
                    lastName = userInfo.lastName,
                    email = userInfo.email.takeIf { it.isNotBlank() } ?: authenticationEmail,
                    countryCode = userInfo.countryCode,
                    phoneNumber = userInfo.phoneNumber,
                    userBillingDetailsInfo = UserBillingDetailsInfo(
                        firstName = userInfo.userBillingDetailsInfo.firstName,
                        lastName = userInfo.userBillingDetailsInfo.lastName,
                        postalCode = userInfo.userBillingDetailsInfo.postalCode,
                        city = userInfo.userBillingDetailsInfo.city,
                        addressOne = userInfo.userBillingDetailsInfo.addressOne,
                        addressTwo = userInfo.userBillingDetailsInfo.addressTwo,
                        countryCode = userInfo.userBillingDetailsInfo.billingCountryCode
                    )
                )
            )
        } ?: run { checkoutDetails = checkoutDetailsData }
        bookingDataStore.edit {
            it[CHECKOUT_DETAILS_KEY] = json.encodeToString(checkoutDetails)
        }
    }

    /**
     * Replaces the checkout exactly as given, without the profile merge that saveCheckoutDetails
     * does, and overwrites the stored JSON.
     */
    override suspend fun updateCheckoutDetails(checkoutDetailsData: CheckoutDetailsData) {
        checkoutDetails = checkoutDetailsData
        bookingDataStore.edit {
            it[CHECKOUT_DETAILS_KEY] = json.encodeToString(checkoutDetails)
        }
    }

    override suspend fun getCheckoutDetails(): CheckoutDetailsData? {
        // The in-memory copy wins over the stored one. A value restored from the store is cached
        // here, so a later updateCheckoutDetails is the only way to replace it.
        return checkoutDetails ?: getCheckoutDetailsFromLocalStore()
    }

    /**
     * Reads only the first snapshot from the store. When the key is present, the JSON is decoded
     * and cached in the field; when it is absent, the field is returned unchanged, which is null
     * on the path from getCheckoutDetails. A decoding failure is not caught here and reaches the
     * caller.
     */
    private suspend fun getCheckoutDetailsFromLocalStore(): CheckoutDetailsData? {
        bookingDataStore.data.first()[CHECKOUT_DETAILS_KEY]?.let {
            checkoutDetails = json.decodeFromString(it)
        }
        return checkoutDetails
    }

    /**
     * The single preferences key under which both writers store the checkout JSON and the reader
     * looks it up.
     */
    private companion object {
        val CHECKOUT_DETAILS_KEY = stringPreferencesKey("checkoutDetails")
    }
}
