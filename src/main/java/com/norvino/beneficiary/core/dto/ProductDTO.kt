package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.product2.Product

data class ProductDTO(
    val id: String,
    val name: String,
    val type: ProductType?,
    val description: String?,
    val rating: Float?,
    val reviewsNumber: Int?,
    val personCount: String?,
    val activityCount: Int?,
    val locationName: String?,
    val price: PriceDTO,
    val salePrice: PriceDTO?,
    val discount: ProductDiscountDTO?,
    val voucherValidity: VoucherValidityDTO?,
    val components: List<String>?,
    val about: List<String>?,
    val images: List<String>?,
    val isFormatEvoucherBuyer: Boolean,
    val isFormatPhysical: Boolean,
    val isFormatPof: Boolean,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        /**
         * Optional nested values are converted only when present, so a null discount on the
         * Product stays null here rather than reaching ProductDiscountDTO.fromDomainDiscount.
         */
        fun fromDomainProduct(product: Product) = ProductDTO(
            product.id,
            product.name,
            product.type?.let { ProductType.fromProductType(it) },
            product.description,
            product.rating,
            product.reviewsNumber,
            product.personCount,
            product.activityCount,
            product.locationName,
            PriceDTO.fromPrice(product.price),
            product.salePrice?.let { PriceDTO.fromPrice(it) },
            product.discount?.let { ProductDiscountDTO.fromDomainDiscount(it) },
            product.voucherValidity?.let { VoucherValidityDTO.fromVoucherValidity(it) },
            product.components,
            product.about,
            product.images,
            product.isFormatEvoucherBuyer,
            product.isFormatPhysical,
            product.isFormatPof
        )
    }

    fun toDomainProduct() = Product(
        id,
        name,
        type?.toProductType(),
        description,
        rating,
        reviewsNumber,
        personCount,
        activityCount,
        locationName,
        price.toPrice(),
        salePrice?.toPrice(),
        discount?.toDomainDiscount(),
        voucherValidity?.toVoucherValidity(),
        components,
        about,
        images,
        isFormatEvoucherBuyer,
        isFormatPhysical,
        isFormatPof
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // Flag pattern example: a null type writes only 0, while SEML writes 1 and then "SEML".
        // The reader takes the int first and reads the name only when it is nonzero.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeString(description)
        if (rating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(rating)
        }
        if (reviewsNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reviewsNumber)
        }
        out.writeString(personCount)
        if (activityCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activityCount)
        }
        out.writeString(locationName)
        // price is non-null, so it has no flag and the reader calls PriceDTO.CREATOR directly.
        // Nested objects write inline into the same parcel, so each reader must consume exactly
        // what its writer produced.
        price.writeToParcel(out, flags)
        if (salePrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            salePrice.writeToParcel(out, flags)
        }
        if (discount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            discount.writeToParcel(out, flags)
        }
        if (voucherValidity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            voucherValidity.writeToParcel(out, flags)
        }
        // A null list is written in a form that createStringArrayList reads back as null, so these
        // need no presence flag.
        out.writeStringList(components)
        out.writeStringList(about)
        out.writeStringList(images)
        out.writeInt(if (isFormatEvoucherBuyer) 1 else 0)
        out.writeInt(if (isFormatPhysical) 1 else 0)
        out.writeInt(if (isFormatPof) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<ProductDTO> {
        override fun newArray(size: Int) = arrayOfNulls<ProductDTO>(size)

        /**
         * Reads happen in the same order as writeToParcel. The !! on id and name throws if either
         * was written as null, and ProductType.valueOf throws IllegalArgumentException for a name
         * that is not a constant.
         */
        override fun createFromParcel(parcel: Parcel): ProductDTO = ProductDTO(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else ProductType.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            PriceDTO.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PriceDTO.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ProductDiscountDTO.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VoucherValidityDTO.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
    }

    /**
     * Maps one-to-one onto Product.ProductType. The exhaustive when expressions stop compiling if
     * either enum gains a constant that is not mapped here. The constant name is what travels in
     * the parcel.
     */
    enum class ProductType {
        SEML, SESL, MEML;

        companion object {
            fun fromProductType(productType: Product.ProductType) = when (productType) {
                Product.ProductType.SEML -> SEML
                Product.ProductType.SESL -> SESL
                Product.ProductType.MEML -> MEML
            }
        }

        fun toProductType() = when (this) {
            SEML -> Product.ProductType.SEML
            SESL -> Product.ProductType.SESL
            MEML -> Product.ProductType.MEML
        }
    }
}
