package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.pricing.FilterLegacy as FilterGroup
data class FilterDTO(
    private val name: String,
    private val label: String?,
    private val options: List<FilterOptionsDTO>?,
    private val ranges: List<RangeDTO>?,
) : Parcelable {

    /**
     * name is read with !!, which relies on writeToParcel always writing the non-null name first.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<FilterOptionsDTO>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(FilterOptionsDTO.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else mutableListOf<RangeDTO>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(RangeDTO.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable lists are preceded by a 0/1 presence flag
        out.writeString(name)
        out.writeString(label)
        if (options == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(options.size)
            options.forEach { option -> option.writeToParcel(out, flags) }
        }
        if (ranges == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(ranges.size)
            ranges.forEach { range -> range.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int = 0

    fun toDomain(): FilterGroup {
        return FilterGroup(
            name = name,
            label = label,
            options = options?.map { it.toDomain() },
            ranges = ranges?.map { it.toRange() }
        )
    }

    companion object CREATOR : Parcelable.Creator<FilterDTO> {
        override fun createFromParcel(parcel: Parcel): FilterDTO {
            return FilterDTO(parcel)
        }

        override fun newArray(size: Int): Array<FilterDTO?> {
            return arrayOfNulls(size)
        }

        fun fromDomain(filter: FilterGroup): FilterDTO {
            return FilterDTO(
                name = filter.name,
                label = filter.label,
                options = filter.options?.map { FilterOptionsDTO.fromDomain(it) },
                ranges = filter.ranges?.map { RangeDTO.fromRange(it) }
            )
        }
    }
}
