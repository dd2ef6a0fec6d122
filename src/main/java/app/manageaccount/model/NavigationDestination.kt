/*
 * Screens a profile item can open; parcelable so ProfileItem and Section can be parcelled with it.
 */
package app.manageaccount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class NavigationDestination : Parcelable {
    CONTACT_DATA,
    PAYMENT_METHOD,
    MANAGE_ACCOUNT,
    PRIVACY_TOGGLES,
    LEGAL,
    FAQ,
    FLIGHT_STATUS,
    NEWS,
    FEEDBACK,
    CONTACT,
    LOGIN,
    LANGUAGE_SETTINGS
}
