/*
 * Defines four kinds of breakdown rows as one sealed hierarchy, each an ActivityItem that is also
 * Parcelable. Every subclass passes a constant headerIndex, 0 through 3, to the base constructor
 * and never writes it to the parcel; the value comes back by constructing the same subclass again.
 * Each subclass writes only its own fields and reads them back through its CREATOR in the same
 * order. There are no presence markers here, so a holder of a possibly null row must add its own.
 */
package com.norvino.smartboxbeneficiary.views.pricebreakdown.viewmodels

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.views.base.adapter.item.ActivityItem
import org.threeten.bp.g_2

/**
 * headerIndex is fixed by subclass type: nights 0, MelveTo 1, plus 2, total 3.
 */
sealed class PriceBreakDownInfo(override val headerIndex: Int) : ActivityItem, Parcelable {

	// First Point
	class IncludedNightsInfo(
			val numberOfIncludedNights: Int,
			val startDate: g_2,
			val endDate: g_2,
			val price: LocalPrice
	) : PriceBreakDownInfo(0) {

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			with(dest) {
				writeInt(numberOfIncludedNights)
				// Both g_2 values go through Java serialization. On read, the non-null casts throw
				// if the stream yields null or a different type.
				writeSerializable(startDate)
				writeSerializable(endDate)
				// The price is written last, so LocalPrice's creator must be the final read.
				price.writeToParcel(dest, 0)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<IncludedNightsInfo> = IncludedNightsCreator()
		}

		class IncludedNightsCreator : Parcelable.Creator<IncludedNightsInfo> {
			override fun createFromParcel(source: Parcel): IncludedNightsInfo {
				return source.run {
					IncludedNightsInfo(
							readInt(),
							readSerializable() as g_2,
							readSerializable() as g_2,
							LocalPrice.CREATOR.createFromParcel(source))
				}
			}

			override fun newArray(size: Int): Array<IncludedNightsInfo?> {
				return arrayOfNulls(size)
			}
		}
	}

	// Second Point
	class MelveToInfo(
			val numberOfMelveTo: Int,
			val startDate: g_2,
			val endDate: g_2,
			val price: LocalPrice) : PriceBreakDownInfo(1) {

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			with(dest) {
				// Uses the same field sequence as IncludedNightsInfo: the count, two serialized
				// values, then the price.
				writeInt(numberOfMelveTo)
				writeSerializable(startDate)
				writeSerializable(endDate)
				price.writeToParcel(dest, 0)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<MelveToInfo> = MelveToCreator()
		}

		class MelveToCreator : Parcelable.Creator<MelveToInfo> {
			override fun createFromParcel(source: Parcel): MelveToInfo {
				return source.run {
					// The read order must stay identical to MelveToInfo.writeToParcel, because
					// the format matches IncludedNightsInfo but is a separate contract.
					MelveToInfo(readInt(),
							readSerializable() as g_2,
							readSerializable() as g_2,
							LocalPrice.CREATOR.createFromParcel(source))
				}
			}

			override fun newArray(size: Int): Array<MelveToInfo?> {
				return arrayOfNulls(size)
			}
		}
	}

	// Third Point (Plus info)
	class PlusInfo(val plusExchangePrice: LocalPrice) : PriceBreakDownInfo(2) {

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The price is the only payload, so this item's parcel bytes are exactly LocalPrice's.
			plusExchangePrice.writeToParcel(dest, 0)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<PlusInfo> = PlusInfoCreator()
		}

		class PlusInfoCreator : Parcelable.Creator<PlusInfo> {
			override fun createFromParcel(source: Parcel): PlusInfo {
				return PlusInfo(LocalPrice.CREATOR.createFromParcel(source))
			}

			override fun newArray(size: Int): Array<PlusInfo?> {
				return arrayOfNulls(size)
			}
		}
	}

	// Fourth Point (Total info)
	class TotalInfo(
			val totalPrice: LocalPrice,
			val numberOfPeople: String,
			val numberOfTotalNights: Int) : PriceBreakDownInfo(3) {

		override fun describeContents() = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			with(dest) {
				// Unlike the other rows, the price comes first here, followed by the people string
				// and the nights count. TotalInfoCreator mirrors this order.
				totalPrice.writeToParcel(dest, 0)
				writeString(numberOfPeople)
				writeInt(numberOfTotalNights)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<TotalInfo> = TotalInfoCreator()
		}

		class TotalInfoCreator : Parcelable.Creator<TotalInfo> {
			override fun createFromParcel(source: Parcel): TotalInfo {
				return source.run {
					TotalInfo(
							LocalPrice.CREATOR.createFromParcel(source),
							readString(),
							readInt())
				}
			}

			override fun newArray(size: Int): Array<TotalInfo?> {
				return arrayOfNulls(size)
			}
		}
	}
}
