/*
 * A titled group of profile items, parcelable together with all its items.
 */
package app.manageaccount.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class Section(
    @StringRes val name: Int,
    val items: List<ProfileItem>
) : Parcelable
