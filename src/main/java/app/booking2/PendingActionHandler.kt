package app.booking2

class PendingActionHandler(
    private val accountController: AccountViewModel
) {

    interface ActionCallback {
        fun onAccepted(item: Any)
        fun onDeferred()
    }

    /**
     * Holds at most one deferred item; a newer deferral replaces an older one.
     */
    private var pendingItem: LoginRequirement? = null

    /**
     * Handles an item.
     * If the item requires login and the user is not logged in, it defers the action.
     * Otherwise, it proceeds using the callback.
     */
    fun handleItem(item: LoginRequirement, callback: ActionCallback) {
        val requiresLogin = item.requiresLogin

        when {
            requiresLogin && !accountController.isLoggedIn() -> {
                deferAction(item, callback)
            }
            else -> {
                proceedWithAction(item, callback)
            }
        }
    }

    /**
     * Confirms the pending action based on login result.
     * If login is successful and there's a pending item, it proceeds via callback.
     */
    fun confirmPending(loginSuccess: Boolean, callback: ActionCallback) {
        val item = pendingItem
        // On failed login the item stays pending until clearPending or another handleItem call.
        if (loginSuccess && item != null) {
            callback.onAccepted(item)
            // Cleared only after the callback returns, so anything the callback defers here is
            // overwritten.
            pendingItem = null
        }
    }

    /**
     * Manually clears the pending item.
     */
    fun clearPending() {
        pendingItem = null
    }

    private fun deferAction(item: LoginRequirement, callback: ActionCallback) {
        pendingItem = item
        callback.onDeferred()
    }

    private fun proceedWithAction(item: LoginRequirement, callback: ActionCallback) {
        // Proceeding drops any earlier deferred item.
        pendingItem = null
        callback.onAccepted(item)
    }
}
