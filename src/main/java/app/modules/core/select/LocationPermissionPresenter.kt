package app.modules.core.select

/**
 * A select list that uses the device location and must know when the user refused it for good.
 */
interface LocationPermissionPresenter {
    fun setPermissionPermanentlyDenied(denied: Boolean)
}
