/*
 * Holds one article category for display and flattens it, with its nested passenger article groups
 * and optional empty-state values, into a Parcel and back. writeToParcel and the Parcel
 * constructor must visit the fields in the same order. Nested models are written inline through
 * their own writeToParcel and read back through their CREATORs, so a field change must be made on
 * both sides at once.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable

data class ArticleCategoryUiModel(
    val categoryName: String,
    val displayExpanded: Boolean,
    val ctaTitle: String?,
    val passengerArticles: List<PassengerArticlesUiModel>?,
    val emptyCase: EmptyCategoryValuesUiModel?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<PassengerArticlesUiModel>().apply {
            parcel.readInt().also {
                repeat(it) {
                    add(PassengerArticlesUiModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() != 0) EmptyCategoryValuesUiModel.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeInt(if (displayExpanded) 1 else 0)
        parcel.writeString(ctaTitle)
        // nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (passengerArticles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(passengerArticles.size)
            passengerArticles.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (emptyCase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            emptyCase.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArticleCategoryUiModel> {
        override fun createFromParcel(parcel: Parcel): ArticleCategoryUiModel {
            return ArticleCategoryUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ArticleCategoryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
