/*
 * Passes values between navigation back-stack entries through their SavedStateHandle. A fragment
 * can observe a key on its current entry as a flow, set a value on its own entry, or set a result
 * on the previous entry so the screen it returns to can read it. When there is no such entry, each
 * function does nothing or yields an empty flow.
 */
package app.navigation.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

private fun Fragment.getCurrentSavedStateHandle(): SavedStateHandle? {
    return findNavController().currentBackStackEntry?.savedStateHandle
}

private fun Fragment.getPreviousSavedStateHandle(): SavedStateHandle? {
    return findNavController().previousBackStackEntry?.savedStateHandle
}

fun Fragment.getNavigationStateFlow(key: String, initialValue: Any?): Flow<Any?> {
    // emptyFlow completes without emitting, so a collector never receives initialValue when there
    // is no current entry.
    return getCurrentSavedStateHandle()?.getStateFlow(key, initialValue) ?: emptyFlow()
}

fun Fragment.setCurrentNavigationResult(key: String, value: Any?) {
    getCurrentSavedStateHandle()?.set(key, value)
}

fun Fragment.setPreviousNavigationResult(key: String, value: Any?) {
    getPreviousSavedStateHandle()?.set(key, value)
}
