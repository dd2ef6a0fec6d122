/*
 * Attaches an optional lowest fare and an optional promotion to one calendar day so the three can
 * be shown together and carried through a Parcel. The parcel layout is the day's own data, then
 * for the fare and then for the promotion an int flag, followed by that value's data only when the
 * flag is 1. DayLowestFareModelCreator reads back in exactly this order, so the three parts must
 * stay in the same sequence on both sides.
 */
package calendar

import android.os.Parcel
import android.os.Parcelable
import com.bravaren.v2.app.core.domain.model.Money
import com.bravaren.v2.app.core.domain.model.Promotion
import kotlinx.parcelize.parcelableCreator

/**
 * [DayLowestFareModel] contains lowest fare ([Money]) and possible [Promotion] for the [dayModel].
 */
class DayLowestFareModel(
    val dayModel: DayModel,
    val lowestFare: Money?,
    val lowestFarePromotion: Promotion?,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayLowestFareModel) return false

        if (dayModel != other.dayModel) return false
        if (lowestFare != other.lowestFare) return false
        if (lowestFarePromotion != other.lowestFarePromotion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dayModel.hashCode()
        result = 31 * result + (lowestFare?.hashCode() ?: 0)
        // Combines the three fields with the usual multiplier of 31, each null field counting as
        // 0, so the hash stays in step with equals.
        result = 31 * result + (lowestFarePromotion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "DayLowestFareModel(dayModel=$dayModel, lowestFare=$lowestFare, " +
        "lowestFarePromotion=$lowestFarePromotion)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        dayModel.writeToParcel(out, flags)

        lowestFare
            ?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
            ?: run {
                out.writeInt(0)
            }

        lowestFarePromotion
            ?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
            ?: run {
                out.writeInt(0)
            }
    }

    class DayLowestFareModelCreator : Parcelable.Creator<DayLowestFareModel> {

        override fun createFromParcel(parcel: Parcel): DayLowestFareModel = DayLowestFareModel(
            dayModel = DayModel.CREATOR.createFromParcel(parcel),
            lowestFare = parcel.readInt()
                .takeIf { it != 0 }
                ?.let { parcelableCreator<Money>().createFromParcel(parcel) },
            lowestFarePromotion = parcel.readInt()
                .takeIf { it != 0 }
                ?.let { parcelableCreator<Promotion>().createFromParcel(parcel) },
        )

        override fun newArray(size: Int): Array<DayLowestFareModel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = DayLowestFareModelCreator()
    }
}
