package host

/**
 * An activity whose toolbar and bottom bar (its chrome) a screen or sheet over it can hide and
 * show again.
 */
interface ChromeHost {
    fun hasBottomBar(): Boolean

    fun hideChrome()

    fun showChrome(toggleToolbar: Boolean)
}
