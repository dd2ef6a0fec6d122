package com.bravaren.v1.ui.fragment.o2

/**
 * An activity with its own navigation, which a screen hands its way back to.
 */
interface NavigationHost {
    fun navigateBack()
}
