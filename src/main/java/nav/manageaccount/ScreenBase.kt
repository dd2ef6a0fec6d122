package nav.manageaccount

import androidx.lifecycle.ViewModel
import app.manageaccount.model.ManageAccountItem

/**
 * The manage-account view model as its screen drives it.
 */
abstract class ScreenBase : ViewModel() {
    abstract fun getAccountItems(): List<ManageAccountItem>

    abstract fun logout()
}
