/*
 * Turns the beneficiary API's product models into the app's Product, Price, discount and voucher
 * types. A listing goes through toProductListing, which sends its available filters through
 * toFilterGroup and each item through toProductListItem. Full details go through toProductDetails,
 * which uses toPrice, toDiscount, toProductType and toVoucherValidity for the nested values.
 */
package product.mapping

import app.place.AmountValue
import app.place.Price2 as Price
import app.product2.Product
import app.product2.ProductListDTO
import app.product2.VoucherValidity as VoucherValidity2
import app.util.toDateTimeAt
import com.norvino.beneficiary.api.model.BuyerPrice
import com.norvino.beneficiary.api.model.ProductDetails
import com.norvino.beneficiary.api.model.ProductDiscount
import com.norvino.beneficiary.api.model.ProductListItem
import com.norvino.beneficiary.api.model.ProductListing
import com.norvino.beneficiary.api.model.VoucherValidity
import java.math.BigDecimal

fun ProductListing.toProductListing(): ProductListDTO {
    return ProductListDTO(
        paging = paging.totalCount,
        applied = filters.applied,
        available = filters.available.map { it.toFilterGroup() },
        products = data.map { it.toProductListItem() }
    )
}

fun BuyerPrice.toPrice(): Price {
    return Price(
        amount = BigDecimal(this.amount),
        currencyCode = currencyCode
    )
}

/**
 * Optional parts such as salePrice and discount stay null when absent. Components and images are
 * reduced to their names and URLs, and a null list stays null.
 */
fun ProductDetails.toProductDetails(): Product {
    return Product(
        id = id,
        name = name,
        type = type.toProductType(),
        description = description,
        rating = rating,
        reviewsNumber = reviewsNumber,
        personCount = personCount,
        activityCount = activityCount,
        locationName = locationName,
        price = price.toPrice(),
        salePrice = salePrice?.toPrice(),
        discount = discount?.toDiscount(),
        voucherValidity = voucherValidity.toVoucherValidity(),
        components = components?.map { com -> com.name },
        about = about,
        images = images?.map { im -> im.url },
        isFormatEvoucherBuyer = isFormatEvoucherBuyer,
        isFormatPhysical = isFormatPhysical,
        isFormatPof = isFormatPof,
        isInStock = isInStock
    )
}

/**
 * Builds the lighter Product used in lists. Only identity, images, rating, prices and discount are
 * set, and the other constructor parameters keep their defaults. Prices are built inline with the
 * same amount and currency conversion that toPrice uses.
 */
fun ProductListItem.toProductListItem(): Product {
    return Product(
        id = id,
        name = name,
        images = images?.map { it.url },
        rating = rating,
        reviewsNumber = reviewsNumber,
        price = Price(amount = BigDecimal(price.amount), currencyCode = price.currencyCode),
        salePrice = salePrice?.let { Price(amount = BigDecimal(it.amount), currencyCode = it.currencyCode) },
        discount = discount?.toDiscount()
    )
}

fun ProductDiscount.toDiscount(): AmountValue {
    return AmountValue(
        type = when (this.type) {
            ProductDiscount.Type.PERCENTAGE -> AmountValue.DiscountType.PERCENTAGE
            // FIXED_AMOUNT becomes AMOUNT, while PERCENTAGE and FREE_SHIPPING keep their names.
            ProductDiscount.Type.FIXED_AMOUNT -> AmountValue.DiscountType.AMOUNT
            ProductDiscount.Type.FREE_SHIPPING -> AmountValue.DiscountType.FREE_SHIPPING
        },
        value = BigDecimal(this.value)
    )
}

/**
 * The constant names differ between the two enums: MLV maps to SEML, MEV to MEML and DEV to SESL.
 */
fun ProductDetails.Type.toProductType() = when (this) {
    ProductDetails.Type.MLV -> Product.ProductType.SEML
    ProductDetails.Type.MEV -> Product.ProductType.MEML
    ProductDetails.Type.DEV -> Product.ProductType.SESL
}

fun VoucherValidity.toVoucherValidity(): VoucherValidity2 {
    return VoucherValidity2(
        type = when (this.type) {
            VoucherValidity.Type.DATE -> VoucherValidity2.Type.DATE
            VoucherValidity.Type.DURATION -> VoucherValidity2.Type.DURATION
            VoucherValidity.Type.UNLIMITED -> VoucherValidity2.Type.UNLIMITED
        },
        date = this.date?.toDateTimeAt(),
        months = this.months
    )
}
