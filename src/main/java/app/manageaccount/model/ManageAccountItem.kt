/*
 * Each entry pairs a drawable for its icon with a string for its title. ManageAccountRepository
 * returns the entries in declaration order, so reordering the constants reorders the screen.
 */
package app.manageaccount.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renrilor.android.R

/**
 * The entries of the manage-account screen, in display order.
 */
enum class ManageAccountItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    CHANGE_USERNAME(R.drawable.ic_a_change_username, R.string.manage_account_change_username),
    CHANGE_PASSWORD(R.drawable.ic_a_change_password, R.string.manage_account_change_password),
    ACCOUNT_DELETE(R.drawable.ic_a_delete_account, R.string.manage_account_delete_account),
}
