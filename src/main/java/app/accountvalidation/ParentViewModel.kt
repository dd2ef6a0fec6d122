package app.accountvalidation

/**
 * A screen that asks for account validation before it sends its request. The password is null
 * when the device authentication was used instead.
 */
interface ParentViewModel {
    fun onPasswordSubmitted(password: String?)
}
