package app.manageaccount

import app.manageaccount.model.ManageAccountItem

/**
 * The entries the manage-account screen offers.
 */
class ManageAccountRepository {
    fun getItems(): List<ManageAccountItem> = ManageAccountItem.entries
}
