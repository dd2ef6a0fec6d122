package app.booking2

/**
 * An item that can be opened only by a logged-in user; PendingActionHandler defers it until the
 * login has succeeded.
 */
interface LoginRequirement {
    val requiresLogin: Boolean
}
