/*
 * Maps the API models for vouchers, bundles, products, images, countries, universes and
 * certifications to the app's legacy models. The voucher, authenticated-voucher and bundle mappers
 * send product data through toProductModel or toProductFromVoucher. Those two in turn call the
 * image, universe and country mappers, and a null list or field stays null. Each function builds
 * new objects from its receiver alone, with no state shared between calls.
 */
package mapper.voucher

import app.place.Country2
import app.place.Universe as Universe2
import app.pricing.ItemImageLegacy as ItemImage2
import com.norvino.beneficiary.api.model.BaseValueModel
import com.norvino.beneficiary.api.model.BundleDetails as APIBundleDetails
import com.norvino.beneficiary.api.model.Country as APICountry
import com.norvino.beneficiary.api.model.Image as APIImage
import com.norvino.beneficiary.api.model.ProductDetailsByVoucher as APIProduct
import com.norvino.beneficiary.api.model.Universe as APIUniverse
import com.norvino.beneficiary.api.model.VoucherDetails as APIVoucherDetail
import com.norvino.beneficiary.api.model.VoucherDetailsAuthentication as APIVoucherAuth
import com.norvino.beneficiary.api.model.VoucherDetailsProduct as APIAuthenticationVoucherProduct
import partner.model.PartnerCertification
import voucher.model.BundleVoucherLegacy
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy
import java.util.Locale

/**
 * Values are matched case-insensitively, unknown values are dropped and duplicates collapse, so
 * ["COVID", "covid", "vip"] yields {COVID_19}.
 */
fun List<BaseValueModel>.toFeatureSet(): Set<PartnerCertification> {
    return mapNotNull {
        when (it.value.lowercase(Locale.getDefault())) {
            "covid" -> PartnerCertification.COVID_19
            "customerfavourite" -> PartnerCertification.CUSTOMER_FAVOURITE
            else -> null
        }
    }.toSet()
}

fun APIUniverse.toUniverseModel(): Universe2 {
    return Universe2(code = code, name = name)
}

/**
 * The bundle's own product is required here, and each contained voucher goes through
 * toVoucherModel.
 */
fun APIBundleDetails.toBundleModel(): BundleVoucherLegacy {
    val product = this.product.toProductModel()
    val vouchers = this.vouchers.map { it.toVoucherModel() }
    return BundleVoucherLegacy(product, vouchers)
}

fun APICountry.toCountryModel(): Country2 {
    return Country2(code = code, name = name)
}

fun APIImage.toImageModel(): ItemImage2 {
    return ItemImage2(url = url)
}

/**
 * Each of the six API statuses maps to exactly one legacy status: GENERATE becomes LOADED,
 * ACTIVATE becomes VALID, and the rest keep their meaning.
 */
private fun APIVoucherDetail.Status.toVoucherStatus() = when (this) {
    APIVoucherDetail.Status.GENERATE -> VoucherLegacy.VoucherStatus2.LOADED
    APIVoucherDetail.Status.ACTIVATE -> VoucherLegacy.VoucherStatus2.VALID
    APIVoucherDetail.Status.SUSPEND -> VoucherLegacy.VoucherStatus2.SUSPENDED
    APIVoucherDetail.Status.REFUND -> VoucherLegacy.VoucherStatus2.REFUNDED
    APIVoucherDetail.Status.EXPIRE -> VoucherLegacy.VoucherStatus2.EXPIRED
    APIVoucherDetail.Status.BURN -> VoucherLegacy.VoucherStatus2.BURNED
}

/**
 * APIVoucherAuth.Status is its own enum type, so it needs this separate table, which matches
 * toVoucherStatus entry for entry.
 */
private fun APIVoucherAuth.Status.toAuthVoucherStatus() = when (this) {
    APIVoucherAuth.Status.GENERATE -> VoucherLegacy.VoucherStatus2.LOADED
    APIVoucherAuth.Status.ACTIVATE -> VoucherLegacy.VoucherStatus2.VALID
    APIVoucherAuth.Status.SUSPEND -> VoucherLegacy.VoucherStatus2.SUSPENDED
    APIVoucherAuth.Status.REFUND -> VoucherLegacy.VoucherStatus2.REFUNDED
    APIVoucherAuth.Status.EXPIRE -> VoucherLegacy.VoucherStatus2.EXPIRED
    APIVoucherAuth.Status.BURN -> VoucherLegacy.VoucherStatus2.BURNED
}

/**
 * The voucher code comes from the caller. Only identity, text, images and universe are copied into
 * the product, while its reservable and mixed flags decide the stay type instead. Status and dates
 * are not passed.
 */
fun APIProduct.toVoucherDetail(voucherCode : String): VoucherLegacy {
    return VoucherLegacy(
            code = voucherCode,
            product = VoucherProductLegacy(
                    id = this.id,
                    name = this.name,
                    description = this.description,
                    customType = this.customType,
                    images = this.images?.map { it.toImageModel() },
                    universe = this.universe?.toUniverseModel()
            ),
            type = resolvePurchaseType()
    )
}

/**
 * atStartOfDay turns each date into a date-time at midnight, and a null date stays null.
 */
fun APIVoucherDetail.toVoucherModel(): VoucherLegacy {
    return VoucherLegacy(
            code = this.id,
            status = this.status.toVoucherStatus(),
            expirationDate = this.expirationDate?.atStartOfDay(),
            gracePeriodEndDate = this.gracePeriodEndDate?.atStartOfDay(),
            product = this.product?.toProductModel()
    )
}

/**
 * Unlike toVoucherModel, this converts dates with toLocalDateTime and builds the product through
 * toProductFromVoucher, which keeps partnerId.
 */
fun APIVoucherAuth.toAuthVoucherModel(): VoucherDetailsAuthenticationLegacy {
    return VoucherDetailsAuthenticationLegacy(
            voucher = VoucherLegacy(
                    code = this.id,
                    product = this.product?.toProductFromVoucher(),
                    status = this.status.toAuthVoucherStatus(),
                    expirationDate = this.expirationDate?.toLocalDateTime(),
                    gracePeriodEndDate = this.gracePeriodEndDate?.toLocalDateTime()
            ),
            bundle = this.bundle?.toBundleModel()
    )
}

/**
 * Null flags fall back to false. minimumBookingDuration fills numberOfNights and personCount fills
 * numberOfPeople.
 */
fun APIProduct.toProductModel(): VoucherProductLegacy {
    return VoucherProductLegacy(
            id = this.id,
            isReservable = this.isReservable ?: false,
            isMixed = this.isMixed ?: false,
            isExchangeOnly = this.isExchangeOnly ?: false,
            name = this.name,
            description = this.description,
            customType = this.customType,
            images = this.images?.map { it.toImageModel() },
            universe = this.universe?.toUniverseModel(),
            countries = this.countries?.map { it.toCountryModel() },
            numberOfNights = this.minimumBookingDuration,
            numberOfPeople = this.personCount
    )
}

/**
 * Flags are passed through without a false fallback. partnerId is set here, while nights and
 * people are not.
 */
fun APIAuthenticationVoucherProduct.toProductFromVoucher(): VoucherProductLegacy {
    return VoucherProductLegacy(
            id = this.id,
            isReservable = this.isReservable,
            isMixed = this.isMixed,
            isExchangeOnly = this.isExchangeOnly,
            name = this.name,
            description = this.description,
            customType = this.customType,
            images = this.images?.map { it.toImageModel() },
            universe = this.universe?.toUniverseModel(),
            countries = this.countries?.map { it.toCountryModel() },
            partnerId = this.partnerId
    )
}

/**
 * The cases are checked in order. For example, reservable true with mixed null gives STAY, and
 * reservable null or false gives NON_STAY whatever isMixed is.
 */
private fun APIProduct.resolvePurchaseType(): VoucherLegacy.StayType {
    return when {
        (isReservable == true && isMixed == true) -> VoucherLegacy.StayType.MIXED
        isReservable == true -> VoucherLegacy.StayType.STAY
        else -> VoucherLegacy.StayType.NON_STAY
    }
}
