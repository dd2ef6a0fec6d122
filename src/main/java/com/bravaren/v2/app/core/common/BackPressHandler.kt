package com.bravaren.v2.app.core.common

/**
 * A screen that handles the back press itself; it returns true when it did.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
