/*
 * Relays calls between a parent view model and an account validation view model held together in a
 * ViewModelPair. The child calls updateInput to pass a submitted password up to the parent, and
 * showAccountValidationError pushes an error down to the child. Instances come only from create,
 * which wires the bridge in as the child's mediator.
 */
package app.accountvalidation

import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import app.core.network.ViewModelPair

class AccountValidationBridge private constructor(parentViewModel: ParentViewModel, accountValidationViewModel: AccountValidationViewModel2)  :
    AccountValidationCallback {

    private val viewModels = ViewModelPair<ParentViewModel, AccountValidationViewModel2>(parentViewModel, accountValidationViewModel)

    companion object {
        fun create(parentViewModel: ParentViewModel, accountValidationViewModel: AccountValidationViewModel2) : AccountValidationBridge {
            val bridge = AccountValidationBridge(parentViewModel, accountValidationViewModel)
            // The bridge is registered before it is returned, so the child can call updateInput as
            // soon as create finishes.
            accountValidationViewModel.setMediator(bridge)
            return bridge
        }
    }

    override fun updateInput(password: String?) {
        // The !! throws if the pair no longer yields a parent when a password arrives.
        viewModels.parent().get()!!.onPasswordSubmitted(password)
    }

    fun showAccountValidationError(accountValidationError : ValidationError) {
        viewModels.child().get()!!.postError(accountValidationError)
    }

}
