/*
 * Bundles a title with lists of quick actions, notifications and article categories into one
 * Parcelable screen model. Each list is written as its size followed by its elements. The two
 * sealed-type lists go through writeParcelable, which records the concrete class so that
 * readParcelable can find that subtype's CREATOR. Categories are written inline and read back with
 * ArticleCategoryUiModel.CREATOR.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable

data class BelnoRixUiModel(
    val title: String,
    val quickActions: List<ServiceCategory>,
    val notifications: List<ModuleType>,
    val articleCategories: List<ArticleCategoryUiModel>
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<Parcelable?>().apply {
            parcel.readInt().also {
                repeat(it) {
                    add(parcel.readParcelable(BelnoRixUiModel::class.java.classLoader))
                }
            }
        } as List<ServiceCategory>,
        mutableListOf<Parcelable?>().apply {
            parcel.readInt().also {
                repeat(it) {
                    add(parcel.readParcelable(BelnoRixUiModel::class.java.classLoader))
                }
            }
        } as List<ModuleType>,
        mutableListOf<ArticleCategoryUiModel>().apply {
            parcel.readInt().also {
                repeat(it) {
                    add(ArticleCategoryUiModel.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(quickActions.size)
        quickActions.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(notifications.size)
        notifications.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(articleCategories.size)
        articleCategories.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BelnoRixUiModel> {

            override fun createFromParcel(parcel: Parcel): BelnoRixUiModel {
                return BelnoRixUiModel(parcel)
            }

            override fun newArray(size: Int): Array<BelnoRixUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
