/*
 * A profile list row: icon and caption resource IDs, a login-required flag, and the destination it
 * opens.
 */
package app.manageaccount.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileItem(
    @DrawableRes val icon: Int,
    @StringRes val caption: Int,
    val requiresLogin: Boolean,
    val navigationDestination: NavigationDestination
) : Parcelable
